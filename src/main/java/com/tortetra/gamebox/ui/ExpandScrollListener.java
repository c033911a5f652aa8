package com.tortetra.gamebox.ui;

/**
 * Pull-state listener slot of PullToRefreshExpandableListView.
 */
public interface ExpandScrollListener {
}
