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
		// Reads the shared static gameInfo. Type 1 goes through launchGame and every other type
		// through launchApp.
		if (GameDetailsActivity.gameInfo.type == 1) {
			BroadcastUtil.launchGame(activity, GameDetailsActivity.gameInfo
					.packageName);
			return;
		}

		BroadcastUtil.launchApp(activity, GameDetailsActivity.gameInfo
				.packageName);
	}
}
