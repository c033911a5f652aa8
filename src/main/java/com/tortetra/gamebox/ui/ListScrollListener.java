package com.tortetra.gamebox.ui;

/**
 * Pull-state listener slot of PullToRefreshListView.
 */
public interface ListScrollListener {
}
