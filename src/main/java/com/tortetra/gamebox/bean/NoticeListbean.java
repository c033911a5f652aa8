/*
 * Holds a page of notices and turns any notice list into list-adapter rows through
 * ListViewAdapterData.wrap.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

public class NoticeListbean {
	public ArrayList<NoticeBean> notices = new ArrayList<NoticeBean>();

	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<NoticeBean> notices) {
		return ListViewAdapterData.wrap(notices);
	}
}
