/*
 * Resets the presenter to its first page and reloads after a pull-to-refresh is released.
 */
package com.tortetra.gamebox.search.activity;

import com.tortetra.gamebox.ui.OnRefreshListener;

final class GameListRefreshListener implements OnRefreshListener {
    final SearchPresenter presenter;

    GameListRefreshListener(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh always restarts from page 1 in load mode 1.
        presenter.page = 1;
        presenter.loadGames(1);
    }
}
