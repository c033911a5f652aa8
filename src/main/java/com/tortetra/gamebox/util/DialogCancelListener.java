/*
 * Click handler for the download dialog's negative button. It dismisses the dialog and sets the
 * owner's cancel flag, which the download loop checks after each written chunk.
 */
package com.tortetra.gamebox.util;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final UpdateUtil owner;

	DialogCancelListener(UpdateUtil updateUtil) {
			owner = updateUtil;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.downloadCancelled = true;
	}
}
