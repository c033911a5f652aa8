/*
 * Holds a page of shop items and wraps any list of them as adapter rows, one per item.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsListBean {
	public ArrayList<GoodsBean> goods = new ArrayList<GoodsBean>();

	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<GoodsBean> goods) {
		return ListViewAdapterData.wrap(goods);
	}
}
