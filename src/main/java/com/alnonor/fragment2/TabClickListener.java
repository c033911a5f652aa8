/*
 * Dispatches taps on the four bottom tab layouts by view id. The first tab stays in this fragment,
 * selecting its tab and reloading the first panel. The other three open activities through
 * ActivityNavigator and leave the selected tab unchanged.
 */
package com.alnonor.fragment2;

import android.view.View;

import com.rennonix.gamebox.util.ActivityNavigator;
import com.rennonix.gamebox.mainfragment.target.ShoppingMallTypeActivity;
import com.rennonix.gamebox.mainfragment.target.TaskActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.download.activity.DownloadManagerActivityNew;
import com.tortetra.gamebox.util.PrefsUtil;

final class TabClickListener implements View.OnClickListener {
	final MainScreenFragment fragment;

	TabClickListener(final MainScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View currentView) {
		switch (currentView.getId()) {
		case R.id.layout_first:
			this.fragment.selectTab(this.fragment.firstTabButton, this.fragment.firstTabText);
			this.fragment.refreshFirstPanel();
			break;
		case R.id.layout_second:
			ActivityNavigator.startActivityWithTransition(this.fragment.activity, ShoppingMallTypeActivity.class);
			break;
		case R.id.layout_third:
			// Storing 1 before updateEarnTip hides the badge at once, and it stays hidden whenever
			// the view is built again.
			PrefsUtil.putInt("earn_tip", 1);
			this.fragment.updateEarnTip();
			ActivityNavigator.startActivityWithTransition(this.fragment.activity, TaskActivity.class);
			break;
		case R.id.layout_fifth:
			ActivityNavigator.startActivityWithExtra(this.fragment.activity, DownloadManagerActivityNew.class, "index");
			break;
		default:
			break;
		}
	}

}
