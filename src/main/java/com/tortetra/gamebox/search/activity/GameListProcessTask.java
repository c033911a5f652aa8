/*
 * Takes a page of games from a network result and saves it locally under the game type id, or
 * under the presenter's type. It sets each game's infoType from InstallChecker and shows the page.
 * presenter.games works as a hand-off buffer: it is filled in the background step, passed to the
 * list on the UI thread, then emptied.
 */
package com.tortetra.gamebox.search.activity;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.GameInfoListBean;
import com.tortetra.gamebox.util.InstallChecker;

import java.util.ArrayList;

final class GameListProcessTask extends AsyncTask {
    final SearchPresenter presenter;
    private final ArrayList<GameInfoBean> games;
    private final boolean firstPage;

    GameListProcessTask(SearchPresenter presenter, ArrayList<GameInfoBean> games,
            boolean firstPage) {
        super();
        this.presenter = presenter;
        this.games = games;
        this.firstPage = firstPage;
    }

    private Boolean processGames() {
        try {
            // a short page means there is nothing more to load
            if (games.size() < 10) {
                // For example, a page of 7 games sets reachedEnd; a page of 10 or more leaves it
                // unchanged.
                presenter.reachedEnd = true;
            }
            if (presenter.gameType != null) {
                presenter.dataSource.saveGames(games, presenter.gameType.id);
            } else {
                presenter.dataSource.saveGames(games, presenter.type);
            }
            presenter.games.clear();
            for (GameInfoBean gameInfo : games) {
                gameInfo.infoType = InstallChecker.getInstallStatus(gameInfo);
            }
            presenter.games.addAll(games);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object as[]) {
        return processGames();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        presenter.resetPage();
        // Only a first page clears the list controller before setData is called.
        if (firstPage) {
            presenter.listController.clearData();
        }
        presenter.listController.setData(GameInfoListBean.getListViewAdapterBeans(presenter.games));
        presenter.games.clear();
    }
}
