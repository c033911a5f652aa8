/*
 * Loads downloads for a DownloadFragment off the main thread and applies them on it. The
 * fragment's type picks the query. The Boolean result tells onPostExecute whether to swap in the
 * new list and refresh the adapter, list view and pager adapter.
 */
package com.tortetra.gamebox.download.fragment;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.GameInfoListBean;

import java.util.ArrayList;

final class LoadGamesTask extends AsyncTask {
    final DownloadFragment fragment;
    // Filled in the background; it replaces fragment.games on the main thread, which reads that
    // list.
    private final ArrayList<GameInfoBean> games = new ArrayList<>();

    LoadGamesTask(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object doInBackground(final Object... params) {
        // Any type other than 1 or 2 leaves games empty and returns false, so the fragment is left
        // unchanged.
        boolean result = false;
        if (fragment.type == 1) {
            games.addAll(fragment.gameInfoRepository.queryDownloading());
            result = true;
        } else if (fragment.type == 2) {
            games.addAll(fragment.gameInfoRepository.queryByState(1));
            result = true;
        }

        return result;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // The raw AsyncTask hands back Object; doInBackground's boolean was boxed into a Boolean,
        // so this cast and the unboxing below hold.
        final Boolean boolResult = (Boolean) result;
        super.onPostExecute(boolResult);
        if (boolResult) {
            fragment.games = games;
            fragment.adapter.setItems(GameInfoListBean
                    .getListViewAdapterBeans(fragment.games));
            fragment.gameListView.onRefreshComplete();
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
