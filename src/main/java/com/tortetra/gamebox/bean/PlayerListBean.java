/*
 * Stateless helper that turns a player list into list-adapter rows through
 * ListViewAdapterData.wrap.
 */
package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

public class PlayerListBean {
	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<PlayerBean> players) {
		return ListViewAdapterData.wrap(players);
	}
}
