/*
 * Runs the box's shutdown sequence when the exit dialog is confirmed. Each step is a separate
 * call, and the activity finishes last.
 */
package com.altetro.sliding2;

import android.content.DialogInterface;
import android.content.Intent;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.UiHelper;

/**
 * Leaves the box: reports the exit, pauses every download, tells the screens to close and stops the
 * service.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final LeftMenuMainActivity activity;

	ExitConfirmListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// The exit report's reply goes to the app-wide callback, because this activity is
		// finishing straight away.
		GameBoxApi.exitBox(AppState.messageCallback, String.class);
		UiHelper.pauseAllDownloads();
		// ActionReceiver finishes the main activity when it receives this exit action.
		BroadcastUtil.sendBroadcast("com.rennonix.gamewoo.broadcast.exit");
		// Finishing an activity does not stop a started service, so the service is stopped
		// explicitly.
		this.activity.stopService(new Intent(this.activity, GameBoxService.class));
		this.activity.finish();
	}
}
