/*
 * Keeps the tabs in step with swipes: pages 0, 1 and 2 check the activity, normal and update
 * radios, and any other page passes -1, which clears the group.
 */
package com.tortetra.gamebox.download.view;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.view.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {

	  final DownloadManageView owner;
		PageChangeListener(DownloadManageView owner) {
			this.owner = owner;
		}

		@Override
		public void onPageSelected(int page) {
			owner.tabGroup.check(page == 0 ? R.id.rb_activity : page == 1 ? R.id.rb_normal
					: page == 2 ? R.id.rb_update : -1);
		}

	}
