/*
 * Starts a nearby search on tap: with a network it spins the search image and starts location,
 * otherwise it only shows a no-network toast.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ToastUtil;

final class SearchStartClickListener implements View.OnClickListener {

	final SearchNearByPersonActivity activity;

	SearchStartClickListener(SearchNearByPersonActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (BroadcastUtil.isNetworkAvailable()) {
			activity.searchImage.startAnimation(activity.rotateAnimation);
			// Each tap calls start again; the fix that follows is handled by MyLocationListener.
			activity.locationClient.start();
		} else {
			ToastUtil.showToast(activity.getString(R.string.http_no_available_network));
		}
	}
}
