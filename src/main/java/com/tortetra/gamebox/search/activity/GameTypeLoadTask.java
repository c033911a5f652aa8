package com.tortetra.gamebox.search.activity;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GameTypeListBean;

final class GameTypeLoadTask extends AsyncTask {
    final GameTypeView outer;
    GameTypeLoadTask(GameTypeView gametypeview) {
        super();
        outer = gametypeview;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // Clearing first makes each run replace the list instead of appending to it.
        outer.types.clear();
        switch (outer.mode) {
            default:
                outer.types.addAll(outer.dataSource.loadGameTypes());
                break;
            case 1:
                // Mode 1 fills types through GameTypeView rather than from dataSource.
                GameTypeView.addScoreTypes(outer);
                break;
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        outer.listContainer.setData(GameTypeListBean.getListViewAdapterBeans(outer.types));
        // After this single load, pull-to-refresh is switched off.
        outer.listContainer.setRefreshEnabled(false);
    }
}
