/*
 * Turns a list of categories into adapter rows through ListViewAdapterData.wrap. A null list gives
 * no rows.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

public class GameTypeListBean {
	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<GameTypeBean> types) {
		return ListViewAdapterData.wrap(types);
	}
}
