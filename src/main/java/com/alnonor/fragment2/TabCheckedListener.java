/*
 * Handles a change of the checked radio in the fragment's tab group. It unlocks the screen layout,
 * recolors both radios, moves the screen layout to the matching page, records selectedIndex,
 * notifies the chosen panel and sets the two underline heights. Any other id, such as -1 when the
 * group is cleared, only unlocks the layout and resets both radios to the normal color.
 */
package com.alnonor.fragment2;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.tortetra.gamebox.util.BroadcastUtil;
import com.rennonix.gamewoo.R;

final class TabCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	final MainScreenFragment fragment;

	TabCheckedListener(final MainScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId) {
		// Events from any RadioGroup other than the fragment's own are ignored.
		if (this.fragment.tabGroup != group) {
			return;
		}
		this.fragment.screenLayout.setLocked(false);
		// Both radios return to the normal color first, so only the checked one ends up
		// highlighted.
		this.fragment.activityRadio
				.setTextColor(this.fragment.textNormalColor);
		this.fragment.normalRadio
				.setTextColor(this.fragment.textNormalColor);
		if (checkedId == R.id.rb_activity) {
			this.fragment.activityRadio
					.setTextColor(this.fragment.iconColor);
			this.fragment.screenLayout.setCurrentPage(0);
			this.fragment.selectedIndex = 0;
			this.fragment.firstPanel.onSelected();
			LinearLayout.LayoutParams firstIndexParams = (LinearLayout.LayoutParams) this.fragment.indexView1
					.getLayoutParams();
			LinearLayout.LayoutParams secondIndexParams = (LinearLayout.LayoutParams) this.fragment.indexView2
					.getLayoutParams();
			// selectedIndex was just set to 0, so the map gives rb_activity and the default branch
			// runs: underline 1 gets 3dp and underline 2 gets 0dp.
			switch (MainScreenFragment
					.tabIndexToRadioId(this.fragment.selectedIndex)) {
			case R.id.rb_normal:
				firstIndexParams.height = BroadcastUtil.dpToPx(0.0F);
				secondIndexParams.height = BroadcastUtil.dpToPx(3.0F);
				break;
			default:
				firstIndexParams.height = BroadcastUtil.dpToPx(3.0F);
				secondIndexParams.height = BroadcastUtil.dpToPx(0.0F);
				break;
			}
			this.fragment.indexView1.setLayoutParams(firstIndexParams);
			this.fragment.indexView2.setLayoutParams(secondIndexParams);
		} else if (checkedId == R.id.rb_normal) {
			this.fragment.normalRadio
					.setTextColor(this.fragment.iconColor);
			this.fragment.screenLayout.setCurrentPage(1);
			this.fragment.selectedIndex = 1;
			this.fragment.secondPanel.onSelected();
			LinearLayout.LayoutParams firstIndexParams = (LinearLayout.LayoutParams) this.fragment.indexView1
					.getLayoutParams();
			LinearLayout.LayoutParams secondIndexParams = (LinearLayout.LayoutParams) this.fragment.indexView2
					.getLayoutParams();
			// With selectedIndex 1 the map gives rb_normal, so underline 1 collapses to 0dp and
			// underline 2 becomes 3dp.
			switch (MainScreenFragment
					.tabIndexToRadioId(this.fragment.selectedIndex)) {
			case R.id.rb_normal:
				firstIndexParams.height = BroadcastUtil.dpToPx(0.0F);
				secondIndexParams.height = BroadcastUtil.dpToPx(3.0F);
				break;
			default:
				firstIndexParams.height = BroadcastUtil.dpToPx(3.0F);
				secondIndexParams.height = BroadcastUtil.dpToPx(0.0F);
				break;
			}
			this.fragment.indexView1.setLayoutParams(firstIndexParams);
			this.fragment.indexView2.setLayoutParams(secondIndexParams);
		}
	}
}
