package com.altetro.sliding2;

import com.slidingmenu.lib2.SlidingMenu;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * Opening the menu refreshes the account header; the first time after login it also shows the
 * account tip, which clears the "new" mark.
 */
final class MenuOpenListener implements SlidingMenu.OnOpenListener {
	final LeftMenuMainActivity activity;

	MenuOpenListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpen() {
		this.activity.leftMenuFragment.refresh();
		if (AppState.loggedIn && AppState.player != null
				&& !PrefsUtil.getBoolean2("has_notify_for_firstlogin", false)) {
			LeftMenuMainActivity.showAccountTipDialog(this.activity);
		}
	}
}
