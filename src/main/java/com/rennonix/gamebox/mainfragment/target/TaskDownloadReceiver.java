/*
 * Keeps TaskDetailActivity's download button, progress display and downloading flag in step with
 * download and package broadcasts. Pause-all, refresh, package-added and package-removed are
 * matched by action. Any other intent is treated as a per-package download update and is applied
 * only when its packagename equals the activity's game.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rennonix.gamewoo.R;

final class TaskDownloadReceiver extends BroadcastReceiver {
    final TaskDetailActivity activity;

    TaskDownloadReceiver(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.rennonix.gamewoo.broadcast.download.pause.all".equals(action)) {
            // Pausing all downloads shows the progress area and clears the downloading flag.
            TaskDetailActivity.showProgress(activity, true);
            activity.downloading = false;
        } else if ("com.rennonix.gamewoo.broadcast.download.refresh".equals(action)) {
            TaskDetailActivity.showProgress(activity, false);
        } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            activity.onPackageAdded();
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            activity.onPackageRemoved();
        } else {
            // getExtras is used without a null check, so any intent reaching this branch must
            // carry extras.
            Bundle extras = intent.getExtras();
            // An update missing either download_state or packagename is ignored.
            if (extras.containsKey("download_state") && extras.containsKey("packagename")) {
                int state = extras.getInt("download_state");
                String packageName = extras.getString("packagename");
                // Updates for other packages leave this screen unchanged.
                if (packageName.equals(activity.gameInfo.packageName)) {
                    // State 1 calls showProgress with false. State 2 calls it with true, shows the
                    // go_on text with the pause selector and clears downloading.
                    if (state == 1) {
                        TaskDetailActivity.showProgress(activity, false);
                    } else if (state == 2) {
                        TaskDetailActivity.showProgress(activity, true);
                        activity.downloadButton.setBackgroundResource(R.drawable.selector_pause);
                        activity.downloadButton.setText(activity.getString(R.string.go_on));
                        activity.downloading = false;
                    } else if (extras.containsKey("download_progress")) {
                        activity.downloadButton.setBackgroundResource(R.drawable.selector_continue);
                        activity.downloadButton.setText(activity.getString(R.string.pause));
                        int progress = extras.getInt("download_progress");
                        TaskDetailActivity.showProgress(activity, true);
                        TaskDetailActivity.setDownloadProgress(activity, progress);
                        activity.downloading = true;
                    }
                }
            }
        }
    }
}
