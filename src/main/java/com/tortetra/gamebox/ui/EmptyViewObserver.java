/*
 * Keeps an empty view's visibility in step with an adapter: on every change or invalidation, the
 * view shows while the adapter has no rows and hides otherwise.
 */
package com.tortetra.gamebox.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;

/**
 * Shows the empty view while the adapter has no rows.
 */
final class EmptyViewObserver extends DataSetObserver {
	private final View emptyView;
	private final Adapter adapter;

	EmptyViewObserver(View emptyView, Adapter adapter) {
		this.emptyView = emptyView;
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onInvalidated() {
		// Invalidation runs the same check, so the view is correct after either event.
		onChanged();
	}
}
