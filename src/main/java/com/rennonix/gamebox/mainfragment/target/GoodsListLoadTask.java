/*
 * Finishes one goods-page load for a CollectionFragment. Off the UI thread it checks whether the
 * page was short. On the UI thread it clears the adapter when refreshing, then appends the page's
 * rows through the fragment's list helper.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GoodsListBean;

import java.util.ArrayList;

final class GoodsListLoadTask extends AsyncTask {
    final CollectionFragment fragment;
    private final ArrayList goodsList;
    private final boolean refreshing;

    GoodsListLoadTask(final CollectionFragment fragment,
                      final ArrayList goodsList, final boolean refreshing) {
        this.fragment = fragment;
        this.goodsList = goodsList;
        this.refreshing = refreshing;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Fewer than 10 goods sets noMoreData, which makes the next load-more disable loading instead
        // of requesting.
        if (goodsList.size() < 10) {
            fragment.noMoreData = true;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground returns null, so the Boolean cast always succeeds and nothing depends on
        // the result.
        super.onPostExecute((Boolean) result);
        // A refresh replaces the list, so the old rows go first; a load-more keeps them and
        // appends the new page.
        if (refreshing)
            fragment.goodsAdapter.clear();
        fragment.listHelper
                .addData(GoodsListBean.getListViewAdapterBeans(goodsList));
    }
}
