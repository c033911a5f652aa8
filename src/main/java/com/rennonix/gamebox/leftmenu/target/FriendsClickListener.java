/*
 * Forwards a tap to FriendsActivity.openNearby for the owning activity, keeping click handling
 * outside the activity class.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;

final class FriendsClickListener implements View.OnClickListener {

	final FriendsActivity activity;

	FriendsClickListener(FriendsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		FriendsActivity.openNearby(activity);
	}

}
