/*
 * Advances AppSearchView to its next page when the list asks for more, or turns off pull-to-load
 * once reachedEnd is set.
 */
package com.tortetra.gamebox.search.activity;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
    final AppSearchView searchView;

    LoadMoreListener(AppSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onLoadMore() {
        if (!searchView.reachedEnd) {
            // E.g. pageNumber 1 becomes 2 and the request goes out with type 2.
            searchView.pageNumber = searchView.pageNumber + 1;
            searchView.requestApps(2);
            return;
        }
        searchView.listContainer.getListView().setPullLoadEnable(false);
    }
}
