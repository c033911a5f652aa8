/*
 * Toggles one cart row's selection, lets the fragment recompute its total if there is a fragment,
 * then redraws the list so the button backgrounds match.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.view.View;

final class ShoppingCartClickListener implements View.OnClickListener {
	final ShoppingCartAdapter adapter;

	private final int position;

	ShoppingCartClickListener(ShoppingCartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Toggling comes first so updateTotal already sees the new selection.
		adapter.toggleSelection(position);
		if (adapter.callback != null) {
			adapter.callback.updateTotal();
		}
		
		adapter.notifyDataSetChanged();
	}
}
