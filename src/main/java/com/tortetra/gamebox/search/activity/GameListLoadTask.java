package com.tortetra.gamebox.search.activity;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoListBean;

import java.util.List;

/**
 * This is the fallback used by onDataLoaded when a request fails. It reads stored games keyed by
 * gameType's id, or by type when no gameType is set.
 */
final class GameListLoadTask extends AsyncTask {
    final SearchPresenter outer;

    GameListLoadTask(SearchPresenter searchpresenter) {
        super();
        outer = searchpresenter;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        boolean hasData = false;
        List gameinfos;
        if (outer.gameType != null) {
            gameinfos = outer.dataSource.loadGames(outer.gameType.id, 20);
        } else {
            gameinfos = outer.dataSource.loadGames(outer.type, 20);
        }
        // A null result leaves games untouched and returns false.
        if (gameinfos != null) {
            hasData = true;
            outer.games.clear();
            outer.games.addAll(GameInfoListBean.withInstallStatus(gameinfos));
        }
        return hasData;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        // The list is replaced with games either way. has-more is switched off, so no load-more
        // follows a stored result.
        outer.listController.clearData();
        outer.listController.setData(GameInfoListBean.getListViewAdapterBeans(outer.games));
        outer.listController.setHasMore(false);
    }
}
