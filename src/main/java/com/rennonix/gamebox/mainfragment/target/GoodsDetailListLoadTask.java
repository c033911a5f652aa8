/*
 * Finishes one page of goods for a GoodsDetailView. The worker step only checks the page size, and
 * onPostExecute, on the UI thread, optionally clears the gallery and appends the page to the
 * pager.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GoodsListBean;

import java.util.ArrayList;

/**
 * 获取物品列表辅助类
 */
final class GoodsDetailListLoadTask extends AsyncTask {

    final GoodsDetailView owner;
    private final ArrayList goodsList;
    /**
     * True for a refresh, false for a page appended after earlier ones.
     */
    private final boolean refresh;

    GoodsDetailListLoadTask(GoodsDetailView owner, ArrayList goodsList, boolean refresh) {
        this.owner = owner;
        this.goodsList = goodsList;
        this.refresh = refresh;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // A page of fewer than 10 items means there are no more pages.
        if (this.goodsList.size() < 10) {
            this.owner.noMoreData = true;
        }

        // Always null, so the Boolean cast in onPostExecute passes null on.
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
    	super.onPostExecute((Boolean) result);
    	
        // A client reply (refresh) clears the old gallery items before the new ones are appended.
        if (this.refresh) {
            this.owner.galleryAdapter.clear();
        }
        this.owner.pager.appendItems(GoodsListBean.getListViewAdapterBeans(this.goodsList));
    }
}
