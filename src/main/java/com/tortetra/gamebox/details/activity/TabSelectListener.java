/*
 * Mirrors a page change onto the tab row by checking the matching radio button, which fires
 * TabCheckedListener when the selection changes; a page outside 0 to 2 checks -1, clearing the
 * selection.
 */
package com.tortetra.gamebox.details.activity;

import android.widget.RadioGroup;

import com.rennonix.gamewoo.R;

final class TabSelectListener implements com.tortetra.gamebox.view.OnPageChangeListener {
	private final GameDetailsActivity activity;

	TabSelectListener(GameDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int page) {
		RadioGroup rg = this.activity.tabGroup;
		int tabId;
		if (page == 0) {
			tabId = R.id.rb_first;
		} else if (page == 1) {
			tabId = R.id.rb_second;
		} else if (page == 2) {
			tabId = R.id.rb_third;
		} else {
			tabId = -1;
		}
		rg.check(tabId);
	}
}
