/*
 * Pull-down handler for the exchange-record list that resets the GoodsExchangePage's paging state
 * itself and reloads with argument 1.
 */
package com.rennonix.gamebox.mainfragment.target;

import com.tortetra.gamebox.ui.OnRefreshListener;

final class ExchangeRecordRefreshListener implements OnRefreshListener {
    ExchangeRecordRefreshListener(GoodsExchangePage page) {
        super();
        this.owner = page;
    }

	private final GoodsExchangePage owner;
    @Override
    public void onRefresh() {
        // Clears the end flag and restarts at page 1, so load-more works again after a refresh.
        owner.noMoreData = false;
        owner.pageIndex = 1;
        owner.loadPage(1);
    }

}
