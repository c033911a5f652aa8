package com.tortetra.gamebox.search.activity;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.GameInfoListBean;
import com.tortetra.gamebox.util.InstallChecker;

import java.util.ArrayList;

final class GameListProcessTask extends AsyncTask {
    final SearchPresenter outer;
    private final ArrayList games;
    private final boolean firstPage;

    GameListProcessTask(SearchPresenter searchpresenter, ArrayList arraylist,
            boolean firstpage) {
        super();
        outer = searchpresenter;
        games = arraylist;
        firstPage = firstpage;
    }

    /**
     * Runs on the background thread. The page is saved under the same key GameListLoadTask reads,
     * so it can serve as a later fallback. Each game's infoType is then set to its install status.
     */
    private Boolean processGames() {
        try {
            // a short page means there is nothing more to load
            if (games.size() < 10) {
                outer.loading = true;
            }
            if (outer.gameType != null) {
                outer.dataSource.saveGames(games, outer.gameType.id);
            } else {
                outer.dataSource.saveGames(games, outer.type);
            }
            outer.games.clear();
            for (GameInfoBean gameInfo : (ArrayList<GameInfoBean>) games) {
                gameInfo.infoType = InstallChecker.getInstallStatus(gameInfo);
            }
            outer.games.addAll(games);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // onPostExecute casts the result to Boolean, and a null cast passes.
        return null;
    }

    @Override
    protected final Object doInBackground(Object as[]) {
        return processGames();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        outer.resetPage();
        // Only the first page drops old rows. Later pages append.
        if (firstPage) {
            outer.listController.clearData();
        }
        outer.listController.setData(GameInfoListBean.getListViewAdapterBeans(outer.games));
        // The page is emptied after it is handed to the list, so the next page starts from
        // nothing.
        outer.games.clear();
        if (outer.callback != null) {
            GameListCallback gamelistcallback = outer.callback;
        }
    }
}
