package com.tortetra.gamebox.search.activity;

import com.tortetra.gamebox.ui.OnRefreshListener;

final class RefreshListener2 implements OnRefreshListener {
    final SearchPresenter outer;

    RefreshListener2(SearchPresenter searchpresenter) {
        outer = searchpresenter;
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh always restarts from page 1 in load mode 1.
        outer.page = 1;
        outer.loadGames(1);
    }
}
