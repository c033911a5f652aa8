/*
 * Fills the presenter's list from local storage when SearchPresenter gets a missing or failed
 * network result. The background step reads saved games for the game type id, or for type when no
 * game type is set. It passes them through GameInfoListBean.withInstallStatus into
 * presenter.games, and the UI step then replaces the list contents and turns off further loading.
 */
package com.tortetra.gamebox.search.activity;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoListBean;

import java.util.List;

final class GameListLoadTask extends AsyncTask {
    final SearchPresenter presenter;

    GameListLoadTask(SearchPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        boolean hasData = false;
        List gameinfos;
        if (presenter.gameType != null) {
            gameinfos = presenter.dataSource.loadGames(presenter.gameType.id, 20);
        } else {
            gameinfos = presenter.dataSource.loadGames(presenter.type, 20);
        }
        // A null result leaves presenter.games as it was, and onPostExecute still clears the list
        // and shows that buffer.
        if (gameinfos != null) {
            hasData = true;
            presenter.games.clear();
            presenter.games.addAll(GameInfoListBean.withInstallStatus(gameinfos));
        }
        return hasData;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        presenter.listController.clearData();
        presenter.listController.setData(GameInfoListBean.getListViewAdapterBeans(presenter.games));
        presenter.listController.setHasMore(false);
    }
}
