/*
 * Keeps the radio group and selectedIndex in step when the inner screen layout changes screens,
 * and allows full-screen menu swipes only on screen 0.
 */
package com.alnonor.fragment2;

import com.slidingmenu.lib.SlidingMenu;
import com.tortetra.gamebox.view.OnScreenChangeListener;

final class ScreenSelectListener implements OnScreenChangeListener {
	final MainScreenFragment fragment;

	ScreenSelectListener(final MainScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScreenChanged(final int position) {
		// When this id differs from the checked one, check fires TabCheckedListener, which sets
		// the same page and index again.
		this.fragment.tabGroup.check(MainScreenFragment
				.tabIndexToRadioId(position));
		this.fragment.selectedIndex = position;
		switch (position) {
		default:
			this.fragment.mainActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		case 0:
			this.fragment.mainActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		}
	}

}
