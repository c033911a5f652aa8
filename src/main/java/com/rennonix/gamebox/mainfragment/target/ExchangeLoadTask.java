/*
 * Applies one page of exchange orders to the list. The background step sets endReached for a short
 * page. The UI step clears old rows on a refresh, appends the new ones and shows the row count.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GoodsListBean;

import java.util.ArrayList;

final class ExchangeLoadTask extends AsyncTask {

	private final ArrayList goods;

	private final boolean refresh;

	final ExchangeFragment owner;

	ExchangeLoadTask(ExchangeFragment fragment, ArrayList goodsList, boolean refresh) {
		owner = fragment;
		goods = goodsList;
		this.refresh = refresh;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		// A page of 9 orders sets endReached; a full page of 10 leaves it unset, so another
		// request may follow.
		if (goods.size() < 10) {
			owner.endReached = true;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		if (refresh) {
			owner.exchangeAdapter.clearData();
		}
		owner.listHelper.addData(GoodsListBean.getListViewAdapterBeans(goods));
		owner.showCount(String.valueOf(owner.listHelper.getData().size()));
	}
}
