/*
 * Reruns the activity's dimBackgrounds when the share or comment dialog it is attached to is
 * dismissed.
 */
package com.tortetra.gamebox.details.activity;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	private final GameDetailsActivity activity;

	DismissListener(GameDetailsActivity gameDetailsActivity) {
		this.activity = gameDetailsActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.activity.dimBackgrounds();
	}
}
