package com.tortetra.gamebox.bean;

import java.util.ArrayList;
import java.util.List;

public class GameInfoListBean {
	public ArrayList<GameInfoBean> games = new ArrayList<GameInfoBean>();

	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<GameInfoBean> games) {
		return ListViewAdapterData.wrap(games);
	}
}
