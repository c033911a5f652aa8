/*
 * Reacts to download broadcasts that carry both a "download_state" and a "packagename" extra.
 * State 1 reloads the whole list. Any other state that also has a "download_progress" extra
 * updates one game's progress and redraws the list from fragment.games.
 */
package com.tortetra.gamebox.download.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.GameInfoListBean;

final class DownloadProgressReceiver extends BroadcastReceiver {
    final DownloadFragment fragment;

    public DownloadProgressReceiver(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras();
        int downloadState;
        String packageName;

        if ((extras != null) && extras.containsKey("download_state") &&
                extras.containsKey("packagename")) {
            downloadState = extras.getInt("download_state");
            packageName = extras.getString("packagename");
            if (downloadState == 1) {
                fragment.loadGames();
            } else if (extras.containsKey("download_progress")) {
                final int progress = extras.getInt("download_progress");
                // Only the first game whose packageName matches is updated; for example, state 2
                // with progress 40 sets that bean's progress to 40 and leaves the rest. A package
                // that is not in the list changes nothing, but the list is still redrawn.
                for (final GameInfoBean gameInfo : fragment.games) {
                    if (packageName.equals(gameInfo.packageName)) {
                        gameInfo.progress = progress;
                        break;
                    }
                }
                fragment.adapter.setItems(GameInfoListBean.getListViewAdapterBeans(
                        fragment.games));
                fragment.gameListView.onRefreshComplete();
                fragment.pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
