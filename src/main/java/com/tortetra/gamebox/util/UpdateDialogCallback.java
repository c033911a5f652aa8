/*
 * Handles the two choices in the update dialog. Download replaces that dialog with a progress
 * dialog whose bar the owner's handler fills, then starts the download thread. Cancel clears
 * updateAllowed and dismisses the dialog.
 */
package com.tortetra.gamebox.util;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.view.UpdateListener;

final class UpdateDialogCallback implements UpdateListener {
	final UpdateUtil owner;
	
	UpdateDialogCallback(UpdateUtil updateUtil) {
		owner = updateUtil;
	}

	@Override
	public final void onDownload() {
		owner.updateDialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setTitle(owner.context.getString(R.string.download_title));
		View progressView = LayoutInflater.from(owner.context).inflate(
				R.layout.progress, null);
		// Kept on the owner so that UpdateHandler can move it on each progress message.
		owner.progressBar = (ProgressBar) progressView.findViewById(R.id.progress);
		builder.setView(progressView);
		builder.setNegativeButton(owner.context
				.getString(R.string.cancle),new DialogCancelListener(owner));
		owner.progressDialog = builder.create();
		// Not cancelable, so only the cancel button closes it, and that button also stops the
		// download.
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
		// A new Thread each time, because a Thread can be started only once.
		owner.downloadThread = new Thread(owner.downloadRunnable);
		owner.downloadThread.start();
	}

	@Override
	public final void onCancel() {
		owner.updateAllowed = false;
		owner.updateDialog.dismiss();
	}

}
