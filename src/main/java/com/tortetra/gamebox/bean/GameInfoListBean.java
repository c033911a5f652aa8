/*
 * Holds a page of games. It can turn a list into adapter rows, or stamp each game with its current
 * install status before display.
 */
package com.tortetra.gamebox.bean;

import com.tortetra.gamebox.util.InstallChecker;

import java.util.ArrayList;
import java.util.List;

public class GameInfoListBean {
	public ArrayList<GameInfoBean> games = new ArrayList<GameInfoBean>();

	public static ArrayList<ListViewAdapterData.ListViewAdapterBean> getListViewAdapterBeans(List<GameInfoBean> games) {
		return ListViewAdapterData.wrap(games);
	}

	/** Gives each game its install status, as the online lists do; off the UI thread. */
	public static List<GameInfoBean> withInstallStatus(List<GameInfoBean> games) {
		for (GameInfoBean game : games) {
			// Each game's infoType is overwritten in place, and the same list object is returned
			// rather than a copy.
			game.infoType = InstallChecker.getInstallStatus(game);
		}
		return games;
	}
}
