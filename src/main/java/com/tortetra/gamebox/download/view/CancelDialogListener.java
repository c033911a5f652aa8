/*
 * Negative-button handler for the delete dialog; it only dismisses the dialog and leaves the
 * selected game as it is.
 */
package com.tortetra.gamebox.download.view;

import android.content.DialogInterface;

final class CancelDialogListener implements
		android.content.DialogInterface.OnClickListener {

	  final DownloadManageView owner;
		CancelDialogListener(DownloadManageView owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}
