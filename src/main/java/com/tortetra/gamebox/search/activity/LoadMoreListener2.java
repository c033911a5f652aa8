package com.tortetra.gamebox.search.activity;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

final class LoadMoreListener2 implements OnLoadMoreListener {
    final SearchPresenter outer;
    LoadMoreListener2(SearchPresenter searchpresenter) {
        outer = searchpresenter;
    }

    @Override
    public void onLoadMore() {
        // GameListProcessTask sets loading after a page of fewer than 10 games. From then on no
        // further page is requested, and load-more is turned off.
        if (!outer.loading) {
            outer.page = 1 + outer.page;
            outer.loadGames(2);
        } else {
            outer.listController.getLoadController().setHasMore(false);
        }
    }
}
