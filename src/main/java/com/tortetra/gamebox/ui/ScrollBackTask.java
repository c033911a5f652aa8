/*
 * Reposts itself with header.post until the padding reaches its floor.
 */
package com.tortetra.gamebox.ui;

import android.view.View;

/**
 * Slides a pull-to-refresh header back up, a step per frame, until its top padding is minus its
 * height (hidden).
 */
class ScrollBackTask implements Runnable {
	private final View header;
	private final int height;

	ScrollBackTask(PullToRefreshExpandableListView list) {
		this(list.headerView, list.headerHeight);
	}

	ScrollBackTask(View header, int height) {
		this.header = header;
		this.height = height;
	}

	@Override
	public final void run() {
		// The step is a quarter of the height, and at least 1 so the loop always ends: height 80
		// gives 0, -20, -40, -60, -80, then stops.
		int top = Math.max(header.getPaddingTop() - Math.max(height / 4, 1), -height);
		header.setPadding(0, top, 0, 0);
		if (top > -height) {
			header.post(this);
		}
	}
}
