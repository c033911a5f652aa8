package com.tortetra.gamebox.details.activity;

import android.view.View;

import com.tortetra.gamebox.util.BroadcastUtil;

/**
 * Launch button shown once the package is installed.
 */
final class LaunchClickListener implements View.OnClickListener {
	private final GameDetailsActivity activity;

	LaunchClickListener(GameDetailsActivity gameDetailsActivity) {
		activity = gameDetailsActivity;

	}

	@Override
	public final void onClick(View view) {
		// Reads the screen's gameInfo. Type 1 goes through launchGame and every other type
		// through launchApp.
		if (activity.gameInfo.type == 1) {
			BroadcastUtil.launchGame(activity, activity.gameInfo
					.packageName);
			return;
		}

		BroadcastUtil.launchApp(activity, activity.gameInfo
				.packageName);
	}
}
