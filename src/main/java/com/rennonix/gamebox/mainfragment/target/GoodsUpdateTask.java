/*
 * Stores one page of goods through the owner's model and adds it to the list. A short page marks
 * the end of data, and a refresh clears the old rows first.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.GoodsListBean;

import java.util.ArrayList;

final class GoodsUpdateTask extends AsyncTask {

	private final ArrayList goods;

	private final boolean refresh;

	final GoodsListPage owner;

	GoodsUpdateTask(GoodsListPage page, ArrayList goodsList, boolean refresh) {
		goods = goodsList;
		this.refresh = refresh;
		owner = page;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		// Fewer than 10 goods, e.g. 7, marks the end of data; exactly 10 does not.
		if (goods.size() < 10) {
			owner.markNoMoreData();
		}
		owner.model.saveGoods(goods);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		if (refresh) {
			owner.goodsAdapter.clearData();
		}
		owner.refreshList.addData(GoodsListBean.getListViewAdapterBeans(goods));
	}
}
