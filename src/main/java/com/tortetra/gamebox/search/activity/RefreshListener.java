/*
 * Pull-to-refresh restarts AppSearchView from page 1, requesting with type 1 like the initial
 * load.
 */
package com.tortetra.gamebox.search.activity;

import com.tortetra.gamebox.ui.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {
    final AppSearchView searchView;

    RefreshListener(AppSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onRefresh() {
        searchView.pageNumber = 1;
        searchView.requestApps(1);
    }
}
