/*
 * Wraps one main-screen list by building either an AppSearchView or a SearchPresenter. It exposes
 * the list's view and its PanelContent so the screen can refresh the list or reload it when the
 * list is selected.
 */
package com.tortetra.gamebox.main.panel;

import android.app.Activity;
import android.view.View;

import com.tortetra.gamebox.search.activity.AppSearchView;
import com.tortetra.gamebox.search.activity.SearchPresenter;

/**
 * One list of the main screen: type 3 is the apps list, any other type the games list of that type.
 */
public final class ListPanel {
	private final PanelContent content;
	private final View view;

	public ListPanel(Activity activity, int type) {
		// No handler: the main screen has its own download-manager tab.
		if (type == 3) {
			AppSearchView apps = new AppSearchView(activity, null);
			view = apps.getContentView();
			content = apps;
		} else {
			SearchPresenter games = new SearchPresenter(activity, type, null);
			view = games.getView();
			content = games;
		}
	}

	public View getView() {
		return view;
	}

	public PanelContent getContent() {
		return content;
	}

	public void refresh() {
		content.refresh();
	}

	/** A list shown empty (e.g. its first load failed) loads again when its tab is picked. */
	public void onSelected() {
		// A count of zero triggers a page-1 reload, and a list that already has rows is left
		// untouched.
		if (content.getList().getCount() == 0) {
			refresh();
		}
	}
}
