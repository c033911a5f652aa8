/*
 * Handles the shopping mall screen's bottom tab bar. Each handled tab id highlights its tab, then
 * either finishes with a transition or finishes and starts that tab's activity.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.View;

import com.rennonix.gamebox.util.ActivityNavigator;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.download.activity.DownloadManagerActivityNew;
import com.tortetra.gamebox.util.PrefsUtil;

final class ShoppingMallNavClickListener implements View.OnClickListener {
	final ShoppingMallTypeActivity activity;

	ShoppingMallNavClickListener(ShoppingMallTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// The first tab goes back by finishing this screen with a transition, without starting a
		// new activity.
		case R.id.layout_first:
			activity.selectTab(activity.firstTabIcon, activity.firstTabText);
			ActivityNavigator.finishWithTransition(activity);
			break;
		case R.id.layout_third:
			// The earn_tip preference is written before updateEarnTip runs, and the task screen is
			// started only after this screen finishes.
			PrefsUtil.putInt("earn_tip", 1);
			activity.updateEarnTip();
			activity.selectTab(activity.thirdTabIcon, activity.thirdTabText);
			activity.finish();
			ActivityNavigator.startActivityWithTransition(
					activity, TaskActivity.class);
			break;
		case R.id.layout_fifth:
			activity.selectTab(activity.fifthTabIcon, activity.fifthTabText);
			activity.finish();
			// The download manager is started through ActivityNavigator with an extra named index.
			ActivityNavigator.startActivityWithExtra(
					activity, DownloadManagerActivityNew.class, "index");
			break;

		// Ids other than the three tabs do nothing.
		default:
			break;
		}
	}

}
