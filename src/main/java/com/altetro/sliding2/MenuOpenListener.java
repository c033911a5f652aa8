/*
 * When the sliding menu opens, refreshes the left menu and then checks whether the account tip is
 * due. The check is static so that ActionReceiver can reuse it after a login broadcast.
 */
package com.altetro.sliding2;

import com.slidingmenu.lib.SlidingMenu;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * Opening the menu refreshes the account header, and shows the account tip if it is still due.
 */
final class MenuOpenListener implements SlidingMenu.OnOpenListener {
	final LeftMenuMainActivity activity;

	MenuOpenListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The tip with the one-key account (is_first_login false) shows until one of its buttons is
	 * pressed (has_notify_for_firstlogin).
	 */
	static void showAccountTipIfDue(final LeftMenuMainActivity activity) {
		// is_first_login defaults to true, so with no saved value the tip stays hidden. All four
		// conditions must hold: logged in, a known player, is_first_login false, and the seen flag
		// unset.
		if (AppState.loggedIn && AppState.player != null && !PrefsUtil.getBoolean("is_first_login", true)
				&& !PrefsUtil.getBoolean("has_notify_for_firstlogin", false)) {
			LeftMenuMainActivity.showAccountTipDialog(activity);
		}
	}

	@Override
	public final void onOpen() {
		// The header is refreshed before the tip check, so the dialog appears over the current
		// account data.
		this.activity.leftMenuFragment.refresh();
		showAccountTipIfDue(this.activity);
	}
}
