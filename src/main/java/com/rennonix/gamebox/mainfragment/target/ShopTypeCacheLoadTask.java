/*
 * Loads shop types from the local database when the network reply is unusable. The background step
 * fills the fragment's shopTypes list and loading flags. The UI step rebuilds the grid adapter
 * from the list, then resets paging and schedules a scroll to top.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.ShopTypeListBean;

import java.util.ArrayList;

final class ShopTypeCacheLoadTask extends AsyncTask {
    final ShoppingMallTypeFragment fragment;

    ShopTypeCacheLoadTask(final ShoppingMallTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        ArrayList shopTypes = fragment.model.queryShopTypes();
        // A null query result marks both cache and data as not loaded and leaves shopTypes as it
        // was.
        if (shopTypes != null) {
            fragment.cacheLoaded = true;
            fragment.dataLoaded = true;
            fragment.shopTypes.clear();
            fragment.shopTypes.addAll(shopTypes);
        } else {
            fragment.cacheLoaded = false;
            fragment.dataLoaded = false;
        }
        return shopTypes;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList shopTypes = (ArrayList) result;
        super.onPostExecute(shopTypes);
        // A missing or empty cache keeps whatever the grid already shows.
        if(shopTypes != null && shopTypes.size()>0) {
            fragment.adapter.clear();
            fragment.adapter.addItems(ShopTypeListBean.getListViewAdapterBeans(shopTypes));
        }
        // Page reset and scroll run whether or not the cache produced anything.
        fragment.resetPage();
        fragment.scrollToTopLater();
    }
}
