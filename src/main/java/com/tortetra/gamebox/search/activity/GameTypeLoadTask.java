/*
 * Loads the type list for GameTypeView. In the background it empties typeView.types and refills
 * it, from the local data source by default or through GameTypeView.addScoreTypes in mode 1. On
 * the UI thread it hands the list to listContainer and turns pull-to-refresh off.
 */
package com.tortetra.gamebox.search.activity;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameTypeListBean;

final class GameTypeLoadTask extends AsyncTask {
    final GameTypeView typeView;
    GameTypeLoadTask(GameTypeView typeView) {
        super();
        this.typeView = typeView;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        typeView.types.clear();
        switch (typeView.mode) {
            default:
                typeView.types.addAll(typeView.dataSource.loadGameTypes());
                break;
            case 1:
                GameTypeView.addScoreTypes(typeView);
                break;
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        typeView.listContainer.setData(GameTypeListBean.getListViewAdapterBeans(typeView.types));
        typeView.listContainer.setRefreshEnabled(false);
    }
}
