/*
 * Carries a row view and its position to SwipeListView.onDismissed, and runs as the end action of
 * the slide-out animation.
 */
package com.rennonix.gamewoo.swipelistview;

import android.view.View;

final class DismissAction implements Runnable {

	final SwipeListView listView;
	private final View view;
	private final int position;

	DismissAction(SwipeListView listView, View view, int position) {
		this.listView = listView;
		this.view = view;
		this.position = position;
	}

	@Override
	public void run() {
		listView.onDismissed(view, position);
	}
}
