/*
 * Binds the shared scroll-back animation to a list's header view and its full header height.
 */
package com.tortetra.gamebox.ui;

/**
 * ScrollBackTask for the header of a PullToRefreshListView.
 */
final class ListScrollBackTask extends ScrollBackTask {

	ListScrollBackTask(PullToRefreshListView list) {
		super(list.headerView, list.headerHeight);
	}
}
