/*
 * Holds exchange records and turns any list of them into adapter rows, one row per record, in
 * order.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

public class GoodsExchangeRecordListBean {
	public ArrayList<GoodsExchangeRecordBean> records = new ArrayList<GoodsExchangeRecordBean>();

	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<GoodsExchangeRecordBean> records) {
		return ListViewAdapterData.wrap(records);
	}
}
