/*
 * When the list scrolls to its end, it advances the presenter's page and asks for the next page in
 * load mode 2, or turns load-more off once the last page has arrived.
 */
package com.tortetra.gamebox.search.activity;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

final class GameListLoadMoreListener implements OnLoadMoreListener {
    final SearchPresenter presenter;
    GameListLoadMoreListener(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadMore() {
        // GameListProcessTask sets reachedEnd after a page of fewer than 10 games. From then on no
        // further page is requested, and load-more is turned off.
        if (!presenter.reachedEnd) {
            presenter.page = 1 + presenter.page;
            presenter.loadGames(2);
        } else {
            presenter.listController.getLoadController().setHasMore(false);
        }
    }
}
