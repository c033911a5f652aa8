/*
 * Long-press handler for the cart list that consumes nothing, so Android's list goes on to show
 * the context menu that ShoppingCarActivity builds for its rows.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.View;
import android.widget.AdapterView;

final class CartItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final ShoppingCartFragment fragment;

	CartItemLongClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed; no action is taken here.
		return false;
	}

}
