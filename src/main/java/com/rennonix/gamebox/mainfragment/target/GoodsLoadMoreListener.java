package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

final class GoodsLoadMoreListener implements OnLoadMoreListener {
    final CollectionFragment fragment;

    GoodsLoadMoreListener(final CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // While noMoreData is false the next page is requested with type 2; once it is true,
        // load-more is disabled.
        if (!fragment.noMoreData) {
            fragment.page = fragment.page + 1;
            fragment.loadGoods(2);
        } else {
            fragment.listHelper.getListView().setLoadMoreEnabled(false);
        }
    }
}
