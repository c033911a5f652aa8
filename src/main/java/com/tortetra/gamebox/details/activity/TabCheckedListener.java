/*
 * Keeps the tab row and the paged screen in step when a tab is checked. It resets all three tab
 * texts to the normal color, then highlights the checked tab, stores its index in tabIndex and
 * moves screenLayout to that page. Events from another RadioGroup are ignored. A checked id
 * matching no tab, such as -1 after clearing, leaves all three normal and the page unchanged.
 */
package com.tortetra.gamebox.details.activity;

import android.widget.RadioGroup;

import com.rennonix.gamewoo.R;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final GameDetailsActivity activity;

	TabCheckedListener(GameDetailsActivity gameDetailsActivity) {
		activity = gameDetailsActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		if (activity.tabGroup == group) {
			activity.tabFirst.setTextColor(activity.textColorNormal);
			activity.tabSecond.setTextColor(activity.textColorNormal);
			activity.tabThird.setTextColor(activity.textColorNormal);
			if (checkedId == R.id.rb_first) {
				activity.tabFirst.setTextColor(activity.textColorSelected);
				activity.tabIndex = 0;
				activity.screenLayout.setCurrentPage(activity.tabIndex);
			}
			if (checkedId == R.id.rb_second) {
				activity.tabSecond.setTextColor(activity.textColorSelected);
				activity.tabIndex = 1;
				activity.screenLayout.setCurrentPage(activity.tabIndex);
			}
			if (checkedId == R.id.rb_third) {
				activity.tabThird.setTextColor(activity.textColorSelected);
				activity.tabIndex = 2;
				activity.screenLayout.setCurrentPage(activity.tabIndex);
			}
		}
	}
}
