/*
 * Closes the announcement pop-up; the click saves nothing and makes no use of the activity it
 * holds.
 */
package com.altetro.sliding2;

import android.content.DialogInterface;

/**
 * "知道了" on the announcement pop-up.
 */
final class NoticeDialogListener implements DialogInterface.OnClickListener {
	final LeftMenuMainActivity activity;

	NoticeDialogListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
