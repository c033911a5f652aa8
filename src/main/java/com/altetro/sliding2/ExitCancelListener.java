/*
 * Closing the exit dialog is all the cancel button does, so the box keeps running as before.
 */
package com.altetro.sliding2;

import android.content.DialogInterface;

/**
 * "取消" on the exit dialog.
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {
	final LeftMenuMainActivity activity;

	ExitCancelListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
