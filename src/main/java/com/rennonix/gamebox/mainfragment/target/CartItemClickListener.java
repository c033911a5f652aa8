/*
 * Handles a tap on a shopping-cart row by updating the cart adapter's selection, the total and the
 * list, all on the ShoppingCartFragment given at construction.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.View;
import android.widget.AdapterView;

final class CartItemClickListener implements AdapterView.OnItemClickListener {

	final ShoppingCartFragment fragment;

	CartItemClickListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The entry index is position minus one, so position 1 selects entry 0.
		fragment.cartAdapter.selectItem(position - 1);
		// The total is recomputed before the redraw so rows and total reflect the new selection.
		fragment.updateTotal();
		fragment.cartAdapter.notifyDataSetChanged();
	}

}
