package com.rennonix.gamebox.mainfragment.target;

import android.view.View;
import android.widget.AdapterView;

final class ShoppingMallItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final ShoppingCartFragment mallHolder;

	ShoppingMallItemLongClickListener(ShoppingCartFragment paramMallHolder) {
		mallHolder = paramMallHolder;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed; no action is taken here.
		return false;
	}

}
