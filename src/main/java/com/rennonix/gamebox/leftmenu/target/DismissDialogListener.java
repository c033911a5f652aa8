/*
 * Dialog button handler that simply closes the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final PlayerGamesActivity activity;

	DismissDialogListener(PlayerGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
