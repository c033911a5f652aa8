/*
 * Handles the change-password button on the first-account tip. It runs the same steps as the tip's
 * OK button, then opens AccountActivity with the app's transition.
 */
package com.altetro.sliding2;

import android.content.DialogInterface;

import com.rennonix.gamebox.account.activity.AccountActivity;
import com.rennonix.gamebox.util.ActivityNavigator;

/**
 * "修改密码" on the first-account tip: marks the tip as seen and opens the account screen.
 */
final class ChangePasswordListener implements DialogInterface.OnClickListener {
	final LeftMenuMainActivity activity;

	ChangePasswordListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Reusing the OK listener keeps the dismiss, the seen flag and the button reset in one
		// place, whichever button was pressed.
		new AccountTipOkListener(this.activity).onClick(dialog, which);
		ActivityNavigator.startActivityWithTransition(this.activity, AccountActivity.class);
	}
}
