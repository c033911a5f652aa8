package com.tortetra.gamebox.download.fragment;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameInfoListBean;

/**
 * Raw AsyncTask whose result is a Boolean. The result is true only when type is 1 or 2.
 */
final class LoadGamesTask extends AsyncTask {
    final DownloadFragment fragment;

    LoadGamesTask(DownloadFragment f) {
        fragment = f;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object doInBackground(final Object... params) {
        boolean result = false;
        // Clearing first makes each load replace the list instead of appending duplicates.
        fragment.games.clear();
        if (fragment.type == 1) {
            fragment.games.addAll(fragment.gameInfoRepository.queryDownloading());
            result = true;
        } else if (fragment.type == 2) {
            fragment.games.addAll(fragment.gameInfoRepository.queryByState(1));
            result = true;
        }

        return result;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final Boolean boolResult = (Boolean) result;
        super.onPostExecute(boolResult);
        // On false the UI is left untouched, so other types keep an empty list.
        if (boolResult) {
            fragment.adapter.setItems(GameInfoListBean
                    .getListViewAdapterBeans(fragment.games));
            fragment.gameListView.onRefreshComplete();
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
