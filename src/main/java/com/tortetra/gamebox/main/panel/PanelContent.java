/*
 * Common face of the two list pages, so ListPanel can refresh either one and read its adapter's
 * row count.
 */
package com.tortetra.gamebox.main.panel;

import com.tortetra.gamebox.main.adapter.GameListAdapter;

/**
 * The list page a ListPanel shows: the games list (SearchPresenter) or the apps list
 * (AppSearchView).
 */
public interface PanelContent {

	/** Loads page 1 again. */
	void refresh();

	GameListAdapter getList();
}
