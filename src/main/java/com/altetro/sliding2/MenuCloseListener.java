/*
 * Restores the top bar's menu button when the sliding menu closes. It picks the plain selector or
 * the new-mark image based on the saved tip flag.
 */
package com.altetro.sliding2;

import com.rennonix.gamewoo.R;
import com.slidingmenu.lib.SlidingMenu;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * Closing the menu puts back the menu button's look: "new" until the account tip has been seen.
 */
final class MenuCloseListener implements SlidingMenu.OnCloseListener {
	final LeftMenuMainActivity activity;

	MenuCloseListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClose() {
		// The flag defaults to false, so until the tip has been acknowledged the button shows
		// menu_unfold_new.
		this.activity.topView.getLeftButton().setBackgroundResource(
				PrefsUtil.getBoolean("has_notify_for_firstlogin", false) ? R.drawable.selector_left_menu
						: R.drawable.menu_unfold_new);
	}
}
