/*
 * On a load-more, moves to the next order page, so page 1 becomes 2 and is loaded with type 2.
 * Once endReached is set, it tells the list there is nothing more.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

final class ExchangeLoadMoreListener implements OnLoadMoreListener {
	final ExchangeFragment owner;

	ExchangeLoadMoreListener(ExchangeFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onLoadMore() {
		if (!owner.endReached) {
			owner.page = owner.page + 1;
			owner.loadExchange(2);
		} else {
			owner.listHelper.getListView().setHasMore(false);
		}
	}
}
