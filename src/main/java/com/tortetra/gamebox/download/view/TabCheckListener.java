/*
 * Handles taps on the tab radio group. It stops pageLayout scrolling and maps the checked radio to
 * a tab index: activity 0, normal 1, update 2. It stores that index in currentTab, colours the
 * tab's label, moves pageLayout to that page, and shows a 3 dp indicator under it while the other
 * two are set to 0 dp. The three branches repeat the steps TabSwitchRunnable runs and differ only
 * in the index and in which radio they check. Changes from other groups are ignored.
 */
package com.tortetra.gamebox.download.view;

import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.util.BroadcastUtil;

final class TabCheckListener
		implements android.widget.RadioGroup.OnCheckedChangeListener {

	final DownloadManageView owner;
	
	TabCheckListener(DownloadManageView owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (owner.tabGroup == group) {
			// All labels are reset first, so only the chosen label ends up in the selected colour.
			owner.updateRadio.setTextColor(owner.normalTextColor);
			owner.activityRadio.setTextColor(owner.normalTextColor);
			owner.normalRadio.setTextColor(owner.normalTextColor);
			// DownloadManageReceiver drops progress updates while pageLayout.isScrolling is true,
			// so clearing it here lets those updates through again.
			owner.pageLayout.setScrolling(false);
			if (checkedId == R.id.rb_activity) {
				int i = 0;
				// This radio is already the checked one, so setChecked(true) changes no state and
				// does not call back into this listener.
				owner.activityRadio.setChecked(true);
				// i is fixed at 0 in this branch, so the range check passes and only the tab 0
				// paths below run.
				if (i >= 0 && i < 3) {
					owner.currentTab = i;
					switch (owner.currentTab) {
					case 1:
						owner.normalRadio.setTextColor(owner.selectedTextColor);
						break;
					case 2:
						owner.updateRadio.setTextColor(owner.selectedTextColor);
						break;
					case 0:
					default:
						owner.activityRadio.setTextColor(owner.selectedTextColor);
						break;
					}

					if (owner.pageLayout != null) {
						owner.pageLayout.setCurrentPage(owner.currentTab);
					}
					LayoutParams lp1 = (LayoutParams) owner.indicator1
							.getLayoutParams();
					LayoutParams lp2 = (LayoutParams) owner.indicator2
							.getLayoutParams();
					LayoutParams lp3 = (LayoutParams) owner.indicator3
							.getLayoutParams();
					// Worked example: tab 0 sets the indicator heights to 3, 0, 0 dp, converted to
					// pixels by BroadcastUtil.dpToPx, and tab 1 gives 0, 3, 0.
					switch (owner.currentTab) {
					case 1:
						lp1.height = BroadcastUtil.dpToPx(0.0F);
						lp2.height = BroadcastUtil.dpToPx(3.0F);
						lp3.height = BroadcastUtil.dpToPx(0.0F);
						break;
					case 2:
						lp1.height = BroadcastUtil.dpToPx(0.0F);
						lp2.height = BroadcastUtil.dpToPx(0.0F);
						lp3.height = BroadcastUtil.dpToPx(3.0F);
						break;
					default:
						lp1.height = BroadcastUtil.dpToPx(3.0F);
						lp2.height = BroadcastUtil.dpToPx(0.0F);
						lp3.height = BroadcastUtil.dpToPx(0.0F);
						break;
					}
					// The new heights take effect only once the params are passed back through
					// setLayoutParams, which requests a new layout.
					owner.indicator1.setLayoutParams(lp1);
					owner.indicator2.setLayoutParams(lp2);
					owner.indicator3.setLayoutParams(lp3);
					return;

				}
			} else if (checkedId == R.id.rb_normal) {
				// Normal tab: index 1, so case 1 colours normalRadio and the middle indicator is
				// shown.
				int i = 1;
				owner.normalRadio.setChecked(true);
				if (i >= 0 && i < 3) {
					owner.currentTab = i;
					switch (owner.currentTab) {
					case 1:
						owner.normalRadio.setTextColor(owner.selectedTextColor);
						break;
					case 2:
						owner.updateRadio.setTextColor(owner.selectedTextColor);
						break;
					case 0:
					default:
						owner.activityRadio.setTextColor(owner.selectedTextColor);
						break;
					}
					if (owner.pageLayout != null) {
						owner.pageLayout.setCurrentPage(owner.currentTab);
					}
					LayoutParams lp1 = (LayoutParams) owner.indicator1
							.getLayoutParams();
					LayoutParams lp2 = (LayoutParams) owner.indicator2
							.getLayoutParams();
					LayoutParams lp3 = (LayoutParams) owner.indicator3
							.getLayoutParams();
					switch (owner.currentTab) {
					case 1:
						lp1.height = BroadcastUtil.dpToPx(0.0F);
						lp2.height = BroadcastUtil.dpToPx(3.0F);
						lp3.height = BroadcastUtil.dpToPx(0.0F);
						break;
					case 2:
						lp1.height = BroadcastUtil.dpToPx(0.0F);
						lp2.height = BroadcastUtil.dpToPx(0.0F);
						lp3.height = BroadcastUtil.dpToPx(3.0F);
						break;
					default:
						lp1.height = BroadcastUtil.dpToPx(3.0F);
						lp2.height = BroadcastUtil.dpToPx(0.0F);
						lp3.height = BroadcastUtil.dpToPx(0.0F);
						break;
					}
					owner.indicator1.setLayoutParams(lp1);
					owner.indicator2.setLayoutParams(lp2);
					owner.indicator3.setLayoutParams(lp3);
				
					return;
				}
			} else {
				// Any id other than the three tabs stops here, after the labels have already been
				// reset and scrolling cleared.
				if (checkedId != R.id.rb_update)
					return;
				owner.updateRadio.setChecked(true);
				// Update tab: index 2 colours updateRadio and raises the third indicator.
				int i = 2;
				if (i >= 0 && i < 3) {
					owner.currentTab = i;
					switch (owner.currentTab) {
					case 1:
						owner.normalRadio.setTextColor(owner.selectedTextColor);
						break;
					case 2:
						owner.updateRadio.setTextColor(owner.selectedTextColor);
						break;
					case 0:
					default:
						owner.activityRadio.setTextColor(owner.selectedTextColor);
						break;
					}

					if (owner.pageLayout != null) {
						owner.pageLayout.setCurrentPage(owner.currentTab);
					}
					LayoutParams lp1 = (LayoutParams) owner.indicator1
							.getLayoutParams();
					LayoutParams lp2 = (LayoutParams) owner.indicator2
							.getLayoutParams();
					LayoutParams lp3 = (LayoutParams) owner.indicator3
							.getLayoutParams();
					switch (owner.currentTab) {
					case 1:
						lp1.height = BroadcastUtil.dpToPx(0.0F);
						lp2.height = BroadcastUtil.dpToPx(3.0F);
						lp3.height = BroadcastUtil.dpToPx(0.0F);
						break;
					case 2:
						lp1.height = BroadcastUtil.dpToPx(0.0F);
						lp2.height = BroadcastUtil.dpToPx(0.0F);
						lp3.height = BroadcastUtil.dpToPx(3.0F);
						break;
					default:
						lp1.height = BroadcastUtil.dpToPx(3.0F);
						lp2.height = BroadcastUtil.dpToPx(0.0F);
						lp3.height = BroadcastUtil.dpToPx(0.0F);
						break;
					}
					owner.indicator1.setLayoutParams(lp1);
					owner.indicator2.setLayoutParams(lp2);
					owner.indicator3.setLayoutParams(lp3);
					return;
				}
			}
		}
	}

}
