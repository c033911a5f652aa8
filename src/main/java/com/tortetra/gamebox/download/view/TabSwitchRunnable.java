/*
 * Switches the download view to a tab index passed in from postTabSelection, running later on the
 * UI thread. An index from 0 to 2 becomes currentTab; the runnable then colours that tab's label,
 * moves pageLayout to the page and sets the indicator heights. Any other index does nothing. It
 * leaves the radio group and the other labels as they are.
 */
package com.tortetra.gamebox.download.view;

import android.widget.LinearLayout.LayoutParams;

import com.tortetra.gamebox.util.BroadcastUtil;

final class TabSwitchRunnable implements Runnable {
		
		final DownloadManageView owner;
		private final int tab;

		TabSwitchRunnable(DownloadManageView owner, int tab) {
			this.owner = owner;
			this.tab = tab;
		}

		@Override
		public void run() {
			int i = tab;
			// Example: a tab of 3 or -1 fails this check and leaves the view unchanged.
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
				// Tab 1 sets the heights to 0, 3, 0 dp and tab 2 to 0, 0, 3; the only other value
				// that can reach here is 0, which gives 3, 0, 0.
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
			}
		}
		
	}
