/*
 * Single callback that the expandable list fires to start a reload.
 */
package com.tortetra.gamebox.ui;

/**
 * Called by PullToRefreshExpandableListView when a pull is released past the threshold.
 */
public interface ExpandRefreshListener {
	void onRefresh();
}
