package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.OnRefreshListener;

final class GoodsRefreshListener implements OnRefreshListener {
    final CollectionFragment fragment;

    GoodsRefreshListener(final CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Refresh clears noMoreData and restarts at page 1 with request type 1.
        fragment.noMoreData = false;
        fragment.page = 1;
        fragment.loadGoods(1);
    }
}
