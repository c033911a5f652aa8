/*
 * Processes one fetched page for AppSearchView off the main thread: marks reachedEnd for short
 * pages, caches the games under searchType, sets each game's install status and stages them in
 * results. On the main thread it resets the page, clears the list for a first page, appends the
 * staged items and empties results again.
 */
package com.tortetra.gamebox.search.activity;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.GameInfoListBean;
import com.tortetra.gamebox.util.InstallChecker;

import java.util.ArrayList;

final class ProcessAppsTask extends AsyncTask {
    final AppSearchView searchView;
    private final boolean isRefresh;
    private final ArrayList<GameInfoBean> games;

    ProcessAppsTask(AppSearchView searchView, ArrayList<GameInfoBean> gameInfoBeans, boolean isRefresh) {
        this.searchView = searchView;
        games = gameInfoBeans;
        this.isRefresh = isRefresh;
    }

    private Boolean processGames() {
        try {
            // A page of under 10 games, e.g. 7, is treated as the last one.
            if (games.size() < 10) {
                searchView.reachedEnd = true;
            }
            searchView.appDataSource.saveGames(games, searchView.searchType);
            searchView.results.clear();
            for (GameInfoBean game : games) {
                game.infoType = InstallChecker.getInstallStatus(game);
            }
            searchView.results.addAll(games);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... voidArr) {
        return processGames();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        searchView.resetPage();
        if (isRefresh) {
            searchView.listContainer.clearItems();
        }
        searchView.listContainer.addItems(GameInfoListBean.getListViewAdapterBeans(searchView.results));
        searchView.results.clear();
    }
}
