/*
 * Reacts to a pager page change in three steps: it re-checks the radio for the stored screen
 * index, sets the sliding menu's touch mode, and resets the lists in both panels.
 */
package com.alnonor.fragment2;

import android.support.v4.view.ViewPager;

import com.slidingmenu.lib.SlidingMenu;

final class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
	final MainScreenFragment fragment;

	PageSelectListener(final MainScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageSelected(int position) {
		this.fragment.tabGroup.check(MainScreenFragment
				.tabIndexToRadioId(this.fragment.selectedIndex));
		switch (position) {
		case 0:
			// Full-screen menu dragging is allowed only on page 0 while the first inner screen is
			// shown; with selectedIndex 1, control falls through to default and turns it off.
			if (this.fragment.selectedIndex != 1) {
				this.fragment.mainActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
				break;
			}
		default:
			this.fragment.mainActivity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		}
		this.fragment.secondPanel.getContent().getList().reset();
		this.fragment.firstPanel.getContent().getList().reset();
	}
}
