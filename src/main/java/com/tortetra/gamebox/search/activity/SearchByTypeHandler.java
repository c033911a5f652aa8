/*
 * Runs on the thread it was created on. Message 10 sets up the activity's top-right button and
 * stores true under show_rightBt_topview, the flag that DownloadClickListener clears. Other
 * messages pass on to Handler.
 */
package com.tortetra.gamebox.search.activity;

import android.os.Handler;
import android.os.Message;

import com.tortetra.gamebox.util.PrefsUtil;

final class SearchByTypeHandler extends Handler {
	final SearchByTypeActivity activity;

    SearchByTypeHandler(SearchByTypeActivity searchbytypeactivity) {
        super();
    	activity = searchbytypeactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 10:
            	activity.configureTopRightButton();
                PrefsUtil.putBoolean("show_rightBt_topview", true);
                break;
        }
        super.handleMessage(message);
    }
}
