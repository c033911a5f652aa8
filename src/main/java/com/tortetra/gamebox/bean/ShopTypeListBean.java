/*
 * Holds a list of shop categories and wraps any category list into list-adapter rows through
 * ListViewAdapterData.wrap.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeListBean {
	public ArrayList<ShopTypeBean> types = new ArrayList<ShopTypeBean>();

	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<ShopTypeBean> types) {
		return ListViewAdapterData.wrap(types);
	}
}
