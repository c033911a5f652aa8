/*
 * Load-more handler for a goods item's exchange records, reading and changing the
 * GoodsExchangePage's paging state.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

/**
 * Asks for the next page until a page shorter than 10 records has arrived.
 */
final class ExchangeRecordLoadMoreListener implements OnLoadMoreListener {
    ExchangeRecordLoadMoreListener(GoodsExchangePage page) {
        super();
        this.owner = page;
    }

    private final GoodsExchangePage owner;
    @Override
    public void onLoadMore() {
        if (!owner.noMoreData) {
            // The index rises before loadPage, so after page 2 the request is for page 3;
            // load-more passes 2, while refresh passes 1.
            owner.pageIndex = owner.pageIndex + 1;
            owner.loadPage(2);
        } else {
            // After a short page no request is sent, and the list is told it has nothing more.
            owner.refreshList.getListView().setHasMoreData(false);
        }
    }

}
