/*
 * Handles the details screen's download button in one of two modes fixed at construction. With
 * autoInstall true it installs the APK at the activity's apkUrl. Otherwise, if the network is up,
 * it asks GameBoxService to download the screen's game and swaps the button for the progress bar.
 * With no network it shows a toast instead.
 */
package com.tortetra.gamebox.details.activity;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ToastUtil;

final class DownloadButtonListener implements View.OnClickListener {
	private final GameDetailsActivity activity;

	boolean autoInstall;

	public DownloadButtonListener(GameDetailsActivity detailsActivity,
			boolean autoInstall) {
		this.activity = detailsActivity;
		this.autoInstall = autoInstall;
	}

	@Override
	public final void onClick(View view) {
		if (this.autoInstall) {
			BroadcastUtil.installApk(this.activity.apkUrl, this.activity);
			return;
		}
		if (BroadcastUtil.isNetworkAvailable()) {
			Intent serviceIntent = new Intent(AppState.appContext,
					GameBoxService.class);
			// The game bean travels under the "download" extra, the same key the activity's
			// progress-tap handler uses to restart a download.
			serviceIntent.putExtra("download", activity.gameInfo);
			this.activity.startService(serviceIntent);

			GameDetailsActivity.showProgressLayout(activity, true);

			return;
		}
		ToastUtil.showToast(R.string.http_no_available_network);
	}
}
