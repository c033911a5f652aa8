/*
 * Positive-button handler for the delete dialog, which hands the action code it was built with to
 * the owner's deleteGame.
 */
package com.tortetra.gamebox.download.view;

import android.content.DialogInterface;

final class DeleteConfirmListener
		implements android.content.DialogInterface.OnClickListener {

		final DownloadManageView owner;
    private final int requestType;
		
		DeleteConfirmListener(DownloadManageView owner, int type) {
			this.owner = owner;
			this.requestType = type;
		}

		@Override
		public void onClick(final DialogInterface dialog, int which)
		{
				owner.deleteGame(requestType);
		}
	}
