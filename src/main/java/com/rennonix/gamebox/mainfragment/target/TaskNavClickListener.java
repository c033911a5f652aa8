/*
 * Handles the task screen's bottom tab bar. The first tab finishes with a transition. The second
 * and fifth finish this screen and open the shopping mall or the download manager. The third tab
 * starts nothing and only records earn_tip and refreshes the tip.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.View;

import com.rennonix.gamebox.util.ActivityNavigator;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.download.activity.DownloadManagerActivityNew;
import com.tortetra.gamebox.util.PrefsUtil;

final class TaskNavClickListener implements View.OnClickListener {
    final TaskActivity activity;

    TaskNavClickListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Ids outside the four handled tabs do nothing.
            default:
                break;

            case R.id.layout_first:
                activity.selectTab(activity.firstTabIcon, activity.firstTabText);
                ActivityNavigator.finishWithTransition(activity);
                break;
            case R.id.layout_second:
                activity.selectTab(activity.secondTabIcon, activity.secondTabText);
                activity.finish();
                ActivityNavigator.startActivityWithTransition(activity, ShoppingMallTypeActivity.class);
                break;
            case R.id.layout_third:
                // The third tab starts no activity; it only writes 1 under earn_tip and then calls
                // updateEarnTip.
                PrefsUtil.putInt("earn_tip", 1);
                activity.updateEarnTip();
                break;
            case R.id.layout_fifth:
                activity.selectTab(activity.fifthTabIcon, activity.fifthTabText);
                activity.finish();

                // The download manager is started with an extra named index, as the shopping mall
                // tab bar also does.
                ActivityNavigator.startActivityWithExtra(activity, DownloadManagerActivityNew.class, "index");
                break;

        }
    }

}
