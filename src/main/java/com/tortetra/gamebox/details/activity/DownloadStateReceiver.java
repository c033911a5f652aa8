/*
 * Applies download and package broadcasts to the details screen's button, progress bar and
 * downloading flag. It writes the activity's fields and calls its static helpers, so it needs the
 * views set in onCreate; the activity registers it in onResume. Pause-all shows the progress
 * layout with the download_goon text and clears downloading, and refresh resets to a plain
 * download button.
 */
package com.tortetra.gamebox.details.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rennonix.gamewoo.R;

final class DownloadStateReceiver extends BroadcastReceiver {
	private final GameDetailsActivity activity;

	public DownloadStateReceiver(GameDetailsActivity gameDetailsActivity) {
		super();
		activity = gameDetailsActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.rennonix.gamewoo.broadcast.download.pause.all".equals(action)) {
			GameDetailsActivity.showProgressLayout(activity, true);
			activity.progressText.setText(activity.getString(R.string.download_goon));
			activity.downloading = false;

			return;
		} else if ("com.rennonix.gamewoo.broadcast.download.refresh".equals(action)) {
			activity.downloadButton.setText(activity
					.getString(R.string.download));
			activity.downloadButton
					.setOnClickListener(new DownloadButtonListener(activity,
							false));
			GameDetailsActivity.showProgressLayout(activity, false);
		} else if ("android.intent.action.PACKAGE_ADDED".equals(action)
				&& activity.gameInfo.packageName.equals(intent.getData().getSchemeSpecificPart())) {
			// Reached only for this game's package, matched against the scheme-specific part of
			// the package: data.
			activity.showStartState();
		} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
			activity.refreshDownloadState();
		} else {
			// Also reached by the plain download action and by an added package that is not this
			// game; only intents carrying both download_state and packagename act.
			Bundle bundle = intent.getExtras();
			if ((bundle != null)
					&& bundle.containsKey("download_state")
					&& bundle.containsKey("packagename")) {
				int state = bundle.getInt("download_state");
				String packageName = bundle.getString("packagename");

				if (packageName.equals(activity.gameInfo.packageName)) {
					// State 1 gives the install button with autoInstall true, and state 2 acts
					// like pause-all. Any other state acts only with a download_progress extra,
					// which marks downloading true.
					if (state == 1) {
						GameDetailsActivity.showProgressLayout(activity, false);
						activity.downloadButton.setText(activity
								.getString(R.string.install));
						activity.downloadButton.setOnClickListener(new DownloadButtonListener(activity, true));

					} else if (state == 2) {
						GameDetailsActivity.showProgressLayout(activity, true);
						activity.progressText.setText(activity.getString(R.string.download_goon));
						activity.downloading = false;

					} else if (bundle.containsKey("download_progress")) {
						int progress = bundle.getInt("download_progress");

						GameDetailsActivity.showProgressLayout(activity, true);
						GameDetailsActivity.updateProgressBar(activity, progress);
						activity.downloading = true;
						// This label replaces the percentage text that updateProgressBar just
						// wrote.
						activity.progressText.setText(activity
								.getString(R.string.download_pause));
					}
				}
			}
		}
	}
}
