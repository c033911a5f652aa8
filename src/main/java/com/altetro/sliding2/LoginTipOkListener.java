/*
 * Closes the not-logged-in tip without saving anything, so the tip can appear again on a later
 * 10002 message.
 */
package com.altetro.sliding2;

import android.content.DialogInterface;

/**
 * "知道了" on the not-logged-in tip.
 */
final class LoginTipOkListener implements DialogInterface.OnClickListener {
	final LeftMenuMainActivity activity;

	LoginTipOkListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
