/*
 * Builds the cart's bottom bar and turns a tap on it into a checkout request. The request goes to
 * the CheckoutCallback given at construction.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.ui.BasePage;

public final class CartBottomFragment extends BasePage implements View.OnClickListener {

	private CheckoutCallback listener;
	private ViewGroup bottomView;

	public CartBottomFragment(Activity activity, CheckoutCallback listener) {
		this.activity = activity;
		this.listener = listener;
		bottomView = (ViewGroup) AppState.layoutInflater.inflate(R.layout.shoppingcar_bottom, null);
		// The whole inflated bar is the click target, not one button inside it.
		bottomView.setOnClickListener(this);
	}

	public final View getRootView() {
		return bottomView;
	}

	@Override
	public final void onClick(View v) {
		// With a null callback the tap does nothing.
		if (listener != null) {
			listener.onCheckout();
		}
	}
}
