/*
 * Toggles select-all in the cart. It flips the activity's allSelected flag and swaps the radio
 * drawable to match. It then passes the new state to the cart fragment, which reselects rows and
 * recomputes the total.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.View;

import com.rennonix.gamewoo.R;

final class SelectAllListener implements View.OnClickListener {
	final ShoppingCarActivity activity;

	SelectAllListener(ShoppingCarActivity shoppingCarActivity) {
		activity = shoppingCarActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.allSelected = !activity.allSelected;
		if (activity.allSelected) {
			activity.selectAllView.setBackgroundResource(R.drawable.shoppingmall_radio_hover);
		} else {
			activity.selectAllView.setBackgroundResource(R.drawable.shoppingmall_radio);
		}
		activity.cartFragment.setAllSelected(activity.allSelected);
	}
}
