/*
 * Maps each broadcast action, after the shared prefix, to something the main activity does. It can
 * finish the activity, open or close the sliding menu, refresh the left menu, or refresh the main
 * screen's panels.
 */
package com.altetro.sliding2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The main screen's broadcast hub, registered in LeftMenuMainActivity.onCreate.
 */
final class ActionReceiver extends BroadcastReceiver {
	private static final String PREFIX = "com.rennonix.gamewoo.broadcast.";
	final LeftMenuMainActivity activity;

	ActionReceiver(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Every action must start with PREFIX, because only the suffix is compared. For example,
		// com.rennonix.gamewoo.broadcast.login becomes login.
		final String action = intent.getAction().substring(PREFIX.length());
		if ("exit".equals(action)) {
			this.activity.finish();
		} else if ("leftMenu.showContent".equals(action)) {
			this.activity.showContent();
		} else if ("leftMenu.showMenu".equals(action)) {
			this.activity.showMenu();
		} else if ("login".equals(action)) {
			this.activity.leftMenuFragment.refresh();
			// After a login, the one-key account tip may be due, so it is checked the same way as
			// when the menu opens.
			MenuOpenListener.showAccountTipIfDue(this.activity);
		} else if ("message.chat".equals(action)) {
			this.activity.leftMenuFragment.refresh();
		} else if ("getnetworkdate".equals(action) || "network.enable".equals(action)) {
			// When network data arrives or the network comes back, every panel is refreshed, not
			// only the first.
			this.activity.mainScreenFragment.refreshPanels();
		} else if (!"download".equals(action) || intent.getIntExtra("download_state", 0) != 0) {
			// download.refresh, download.pause.all, download.finish, and a download that finished
			// or paused (progress ticks are left to the list rows).
			this.activity.mainScreenFragment.refreshFirstPanel();
		}
	}
}
