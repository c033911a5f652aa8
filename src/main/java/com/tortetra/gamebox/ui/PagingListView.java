/*
 * Paging facade over PullToRefreshListView. Every load-more switch ends in the endless adapter's
 * setHasMore, and the stop methods end the refresh or load-more in progress.
 */
package com.tortetra.gamebox.ui;

import android.content.Context;

/**
 * The list of a PullToRefreshView: a pull-to-refresh list whose load-more can be switched off
 * and ended.
 */
public final class PagingListView extends PullToRefreshListView {

	public PagingListView(Context context) {
		super(context, true);
	}

	/** Ends the pull-to-refresh state. */
	public void stopRefresh() {
		refreshComplete();
	}

	/** Ends a load-more and hides its footer. */
	public void stopLoadMore() {
		getEndlessAdapter().finishLoading();
	}

	/** Whether reaching the last row asks for more. */
	public void setHasMore(boolean hasMore) {
		getEndlessAdapter().setHasMore(hasMore);
	}

	/**
	 * setHasMoreData, setLoadMoreEnabled and setPullLoadEnable are aliases of setHasMore with the
	 * same effect.
	 */
	public void setHasMoreData(boolean hasMore) {
		setHasMore(hasMore);
	}

	public void setLoadMoreEnabled(boolean enabled) {
		setHasMore(enabled);
	}

	public void setPullLoadEnable(boolean enabled) {
		setHasMore(enabled);
	}

	/** Hides the footer and allows load-more again. */
	public void resetFooter() {
		// Load-more is re-enabled before the current load finishes, so the next scroll to the end
		// can ask for more again.
		setHasMore(true);
		stopLoadMore();
	}
}
