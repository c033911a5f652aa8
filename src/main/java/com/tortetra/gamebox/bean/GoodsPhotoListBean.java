/*
 * Holds a shop item's pictures and wraps any list of them as adapter rows. A null list gives no
 * rows.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsPhotoListBean {
	public ArrayList<GoodsPhotoBean> pics = new ArrayList<GoodsPhotoBean>();

	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<GoodsPhotoBean> pics) {
		return ListViewAdapterData.wrap(pics);
	}
}
