/*
 * Turns a successful shop-type reply into the fragment's data. In the background it saves the
 * types to the database and copies them into shopTypes. On the UI thread it swaps the grid
 * contents and schedules a scroll to top.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.ShopTypeBean;
import com.tortetra.gamebox.bean.ShopTypeListBean;
import com.tortetra.gamebox.loader.TaskStats;

import java.util.ArrayList;

final class ShopTypeParseTask extends AsyncTask {
    final ShoppingMallTypeFragment fragment;
    private final TaskStats response;

    ShopTypeParseTask(ShoppingMallTypeFragment fragment, TaskStats response) {
        this.fragment = fragment;
        this.response = response;
    }

    /**
     * Returns the parsed list, or a new empty list with netLoaded and dataLoaded cleared when no
     * list could be read.
     */
    private ArrayList<ShopTypeBean> parseShopTypes() {
        ArrayList shopTypes = null;
        try {
            // The flags are set before the cast, so a failing cast reaches the catch with them
            // true and the null check below clears them. If saveShopTypes throws after the cast,
            // the list is still returned with the flags left true.
            fragment.netLoaded = true;
            fragment.dataLoaded = true;
            shopTypes = ((ShopTypeListBean) response.data).types;
            fragment.model.saveShopTypes(shopTypes);
            fragment.shopTypes.clear();
            fragment.shopTypes.addAll(shopTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shopTypes != null) {
            return shopTypes;
        } else {
            shopTypes = new ArrayList();
            fragment.netLoaded = false;
            fragment.dataLoaded = false;
            return shopTypes;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return parseShopTypes();
    }

    @Override
    protected final void onPostExecute(Object shopTypes) {
        super.onPostExecute(shopTypes);
        // parseShopTypes never returns null. The empty list from a failed parse is stopped by the
        // size test, so the grid keeps its previous contents.
        if (shopTypes != null) {
            if (((ArrayList) shopTypes).size() > 0) {
                fragment.adapter.clear();
                fragment.adapter.addItems(ShopTypeListBean.getListViewAdapterBeans((ArrayList<ShopTypeBean>) shopTypes));
                fragment.scrollToTopLater();
            }
        }
    }
}
