/*
 * Single callback that a pull-to-refresh list fires to start reloading its data.
 */
package com.tortetra.gamebox.ui;

/**
 * Called by PullToRefreshListView when a pull is released past the threshold.
 */
public interface OnRefreshListener {
	void onRefresh();
}
