/*
 * EndlessAdapter calls onLoadMore at most once per row count.
 */
package com.tortetra.gamebox.ui.adapter;

/**
 * Asked for the next page when an EndlessAdapter binds its last row.
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
