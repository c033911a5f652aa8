/*
 * Fills the long-press menu of a cart row with two entries, view with id 2 and delete with id 1.
 * These ids are what the menu selection handler receives, so it must match them.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.ContextMenu;
import android.view.View;

final class CartContextMenuListener implements View.OnCreateContextMenuListener {
	final ShoppingCarActivity activity;

	CartContextMenuListener(ShoppingCarActivity shoppingCarActivity) {
		activity = shoppingCarActivity;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 2, 0, "查看");
		menu.add(0, 1, 0, "删除");
	}
}
