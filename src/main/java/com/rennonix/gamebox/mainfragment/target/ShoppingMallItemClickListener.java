package com.rennonix.gamebox.mainfragment.target;

import android.view.View;
import android.widget.AdapterView;

final class ShoppingMallItemClickListener implements AdapterView.OnItemClickListener {

	final ShoppingCartFragment mallHolder;

	ShoppingMallItemClickListener(ShoppingCartFragment paramMallHolder) {
		mallHolder = paramMallHolder;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The entry index is position minus one, so position 1 selects entry 0.
		mallHolder.cartAdapter.selectItem(position - 1);
		// The total is recomputed before the redraw so rows and total reflect the new selection.
		mallHolder.updateTotal();
		mallHolder.cartAdapter.notifyDataSetChanged();
	}

}
