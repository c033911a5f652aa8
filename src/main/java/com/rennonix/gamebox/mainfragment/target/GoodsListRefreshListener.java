/*
 * Pull-down handler for the goods list; unlike the exchange-record refresh, it resets nothing
 * itself and leaves all paging to GoodsListPage.reload.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.OnRefreshListener;

/**
 * A pull-down refresh reloads from page 1 with the current sort order.
 */
final class GoodsListRefreshListener implements OnRefreshListener {
    GoodsListRefreshListener(GoodsListPage page) {
        super();
        this.owner = page;
    }

    private final GoodsListPage owner;
    @Override
    public final void onRefresh() {
        this.owner.reload();
    }

}
