/*
 * Load-more handler for the goods list, working on the GoodsListPage's paging fields and its
 * refresh list.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

/**
 * Asks for the next page until the last page has been reached.
 */
final class GoodsListLoadMoreListener implements OnLoadMoreListener {

    GoodsListLoadMoreListener(GoodsListPage page) {
        super();
        this.owner = page;
    }

    private final GoodsListPage owner;

    @Override
    public final void onLoadMore() {
        if (!owner.noMoreData) {
            // The index rises before loadGoods, so after page 1 the request asks for page 2;
            // load-more passes argument 2.
            owner.pageIndex = owner.pageIndex + 1;
            owner.loadGoods(2);
        } else { // 已经是最后一页
            // No request is sent, and the list is told it has nothing more.
            owner.refreshList.getListView().setHasMoreData(false);
        }
    }

}
