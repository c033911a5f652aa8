/*
 * Handles the login button on the not-logged-in tip: it closes the dialog, then starts
 * LoginActivity with the app's transition.
 */
package com.altetro.sliding2;

import android.content.DialogInterface;

import com.rennonix.gamebox.util.ActivityNavigator;
import com.tortetra.gamebox.phone.activity.LoginActivity;

/**
 * "马上登录" on the not-logged-in tip opens the login screen.
 */
final class LoginNowListener implements DialogInterface.OnClickListener {
	final LeftMenuMainActivity activity;

	LoginNowListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The dialog is closed before the login screen starts, so it is gone when the user
		// returns.
		dialog.dismiss();
		ActivityNavigator.startActivityWithTransition(this.activity, LoginActivity.class);
	}
}
