/*
 * Handles the exchange button on the shopping mall screen: a logged-in player is taken to
 * ExchangeActivity, anyone else to LoginActivity.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamebox.leftmenu.target.ExchangeActivity;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.phone.activity.LoginActivity;

/**
 * 我的兑换码
 * 
 */
final class ShoppingMallExchangeClickListener implements View.OnClickListener {

	final ShoppingMallTypeActivity activity;

	ShoppingMallExchangeClickListener(ShoppingMallTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View btnExchange) {
		Intent intent = new Intent();
		// Both the logged-in flag and a non-null player are required; if either fails, the user
		// goes to login instead.
		if (!AppState.loggedIn || AppState.player == null) {
			intent.setClass(activity, LoginActivity.class);
		} else {
			intent.setClass(activity, ExchangeActivity.class);
		}
		activity.startActivity(intent);
	}
}
