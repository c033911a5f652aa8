/*
 * Handles the OK button on the first-account tip. It closes the dialog and saves the flag that the
 * tip was seen. It then resets the top bar's menu button, so MenuCloseListener and
 * showAccountTipIfDue both find the tip done.
 */
package com.altetro.sliding2;

import android.content.DialogInterface;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * "知道了" on the first-account tip: the tip counts as seen and the menu button loses its "new" mark.
 */
final class AccountTipOkListener implements DialogInterface.OnClickListener {
	final LeftMenuMainActivity activity;

	AccountTipOkListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// Once this is true, showAccountTipIfDue stops showing the tip and MenuCloseListener keeps
		// the plain button.
		PrefsUtil.putBoolean("has_notify_for_firstlogin", true);
		this.activity.topView.getLeftButton().setBackgroundResource(R.drawable.selector_left_menu);
	}
}
