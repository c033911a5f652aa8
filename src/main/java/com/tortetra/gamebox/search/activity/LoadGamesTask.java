/*
 * Fallback loader for AppSearchView: reads up to 20 cached games of the view's searchType off the
 * main thread and tags them with install status, then on the main thread replaces the list
 * contents and turns off load-more.
 */
package com.tortetra.gamebox.search.activity;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.GameInfoListBean;

import java.util.List;

final class LoadGamesTask extends AsyncTask {
    final AppSearchView searchView;

    LoadGamesTask(AppSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    protected final Object doInBackground(Object... voids) {
        boolean loaded = false;
        List<GameInfoBean> loadGames = searchView.appDataSource.loadGames(searchView.searchType, 20);
        // When the database returns null, results is left as is and the list is still rebuilt from
        // it.
        if (loadGames != null) {
            loaded = true;
            searchView.results.clear();
            searchView.results.addAll(GameInfoListBean.withInstallStatus(loadGames));
        }
        return loaded;
    }

    @Override
    protected final void onPostExecute(Object aBoolean) {
        super.onPostExecute((Boolean) aBoolean);
        searchView.listContainer.clearItems();
        searchView.listContainer.addItems(GameInfoListBean.getListViewAdapterBeans(searchView.results));
        searchView.listContainer.setLoadMoreEnabled(false);
    }
}
