/*
 * Handles taps on the download screen's tabs. Each of the first three highlights its tab and then
 * leaves this screen: the first finishes with a transition, and the other two finish and open
 * ShoppingMallTypeActivity or TaskActivity.
 */
package com.tortetra.gamebox.download.activity;

import android.view.View;

import com.rennonix.gamebox.util.ActivityNavigator;
import com.rennonix.gamebox.mainfragment.target.ShoppingMallTypeActivity;
import com.rennonix.gamebox.mainfragment.target.TaskActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.util.PrefsUtil;

final class TabClickListener implements View.OnClickListener {
    final DownloadManagerActivityNew activity;

    TabClickListener(DownloadManagerActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.layout_first:
                activity.selectTab(activity.firstTabButton, activity.firstTabText);
                ActivityNavigator.finishWithTransition(activity);
                break;

            case R.id.layout_second:
                activity.selectTab(activity.secondTabButton, activity.secondTabText);
                // finish() only marks this activity to close, so the following start still runs
                // from it as the launching context.
                activity.finish();
                ActivityNavigator.startActivityWithTransition(activity, ShoppingMallTypeActivity.class);
                break;

            case R.id.layout_third:
                // Stores 1 for "earn_tip" first, so updateEarnTip hides the earn tip icon before
                // the screen closes.
                PrefsUtil.putInt("earn_tip", 1);
                activity.updateEarnTip();
                activity.selectTab(activity.thirdTabButton, activity.thirdTabText);
                activity.finish();
                ActivityNavigator.startActivityWithTransition(activity, TaskActivity.class);
                break;

            default:
                break;
        }
    }
}
