/*
 * A refresh goes back to page 1 and clears endReached; otherwise an earlier short page would keep
 * load-more turned off.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.OnRefreshListener;

final class ExchangeRefreshListener implements OnRefreshListener {
	final ExchangeFragment owner;

	ExchangeRefreshListener(ExchangeFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onRefresh() {
		owner.endReached = false;
		owner.page = 1;
		owner.loadExchange(1);
	}
}
