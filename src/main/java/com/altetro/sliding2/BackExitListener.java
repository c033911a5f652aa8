/*
 * Turns the sliding activity's back callback into a call to the main activity's exit dialog.
 */
package com.altetro.sliding2;

import com.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Back on the main screen (menu closed) asks before leaving the box.
 */
final class BackExitListener implements SlidingFragmentActivity.OnBackListener {
	final LeftMenuMainActivity activity;

	BackExitListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBack() {
		// The dialog's buttons decide whether the box actually closes.
		LeftMenuMainActivity.showExitDialog(this.activity);
	}
}
