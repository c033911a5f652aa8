/*
 * Opens the download manager screen through ActivityNavigator with the "index" extra, then
 * finishes the details activity so back navigation does not return here.
 */
package com.tortetra.gamebox.details.activity;

import android.view.View;

import com.rennonix.gamebox.util.ActivityNavigator;
import com.tortetra.gamebox.download.activity.DownloadManagerActivityNew;

final class DownloadManagerClickListener implements View.OnClickListener {
	private final GameDetailsActivity activity;

	DownloadManagerClickListener(GameDetailsActivity gameDetailsActivity) {
		activity = gameDetailsActivity;
	}

	@Override
	public final void onClick(View view) {
		ActivityNavigator.startActivityWithExtra(activity,
				DownloadManagerActivityNew.class, "index");
		activity.finish();
	}
}
