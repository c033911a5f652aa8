/*
 * Handles a tap on the search screen's top-right button. It opens DownloadManagerActivityNew with
 * extra index 1, then stores false under show_rightBt_topview and hides the button, which undoes
 * what SearchByTypeHandler sets on message 10.
 */
package com.tortetra.gamebox.search.activity;

import android.content.Intent;
import android.view.View;

import com.tortetra.gamebox.download.activity.DownloadManagerActivityNew;
import com.tortetra.gamebox.util.PrefsUtil;

final class DownloadClickListener implements android.view.View.OnClickListener {
	final SearchByTypeActivity activity;

    DownloadClickListener(SearchByTypeActivity searchbytypeactivity) {
    	activity = searchbytypeactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("index", 1);
        intent.setClass(activity, DownloadManagerActivityNew.class);
        activity.startActivity(intent);
        PrefsUtil.putBoolean("show_rightBt_topview", false);
        activity.topView.hideRightButton();
    }
}
