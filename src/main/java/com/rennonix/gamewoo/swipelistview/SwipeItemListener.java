package com.rennonix.gamewoo.swipelistview;

/**
 * Hears the rows of a SwipeListView; override what is needed.
 */
public class SwipeItemListener {

	/** A row was tapped. */
	public void onItemClicked(int position) {
	}

	/** Rows were swiped away; positions come highest first, so removing them in order is safe. */
	public void onItemsDismissed(int[] reverseSortedPositions) {
	}
}
