/*
 * Starts a load-more from onRowShown, which subclasses call as rows are bound, and shows the
 * footer through an optional FooterListener; finishLoading or setHasMore(false) hides it again.
 */
package com.tortetra.gamebox.ui.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter that asks its OnLoadMoreListener for more rows when the last row is bound, while more
 * data is allowed and no load is pending for the current row count. The list's footer shows
 * until the load ends.
 */
public abstract class EndlessAdapter extends BaseAdapter {
	private final OnLoadMoreListener loadMoreListener;
	private FooterListener footerListener;
	private boolean hasMore = true;
	/** Row count when load-more last fired; a failed load adds no rows, so it does not repeat. */
	private int requestedAt = -1;

	protected EndlessAdapter(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setFooterListener(FooterListener listener) {
		footerListener = listener;
	}

	/** Allows (again) or stops load-more; stopping also ends a running load. */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		// Clearing the mark lets the same row count fire again once more data is allowed.
		requestedAt = -1;
		if (!hasMore) {
			finishLoading();
		}
	}

	public boolean hasMore() {
		return hasMore;
	}

	/** Ends a load-more: hides the footer. */
	public void finishLoading() {
		if (footerListener != null) {
			footerListener.hideFooter();
		}
	}

	/** Called for each bound row; the last one starts a load-more. */
	protected final void onRowShown(int position) {
		int count = getCount();
		// With 20 rows, binding position 19 fires and sets requestedAt to 20; rebinding 19 stays
		// quiet until rows are added or setHasMore runs.
		if (position == count - 1 && hasMore && count != requestedAt && loadMoreListener != null) {
			requestedAt = count;
			if (footerListener != null) {
				footerListener.showFooter();
			}
			loadMoreListener.onLoadMore();
		}
	}
}
