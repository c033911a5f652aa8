package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.OnRefreshListener;

/**
 * A pull-down refresh reloads from page 1 with the current sort order.
 */
final class GoodsRefreshListener2 implements OnRefreshListener {
    GoodsRefreshListener2(GoodsListPage page) {
        super();
        this.owner = page;
    }

    private final GoodsListPage owner;
    @Override
    public final void onRefresh() {
        this.owner.reload();
    }

}
