/*
 * Runs after an exchange-record reply. It marks the page as having no more data when a batch is
 * short, then on the UI thread clears the adapter for a refresh and appends the records converted
 * for the list view.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GoodsExchangeRecordListBean;

import java.util.ArrayList;

final class RecordLoadTask extends AsyncTask {
    private final ArrayList records;
    private final boolean refresh;
    RecordLoadTask(GoodsExchangePage page, ArrayList records, boolean refresh) {
        this.page = page;
        this.records = records;
        this.refresh = refresh;
    }

    GoodsExchangePage page;
    @Override
    protected final Object doInBackground(Object... params) {
        // A batch of 7 records sets noMoreData; a batch of exactly 10 leaves it unchanged.
        if (records.size() < 10) {
            page.noMoreData = true;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        // With refresh true, the current rows are removed first, so these records replace them.
        if (refresh) {
            page.recordAdapter.clear();
        }
        page.refreshList.addData(GoodsExchangeRecordListBean
                .getListViewAdapterBeans(records));

    }

}
