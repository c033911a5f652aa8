package com.tortetra.gamebox.view;

/**
 * Told by ScreenLayout which page is now shown; implement either method.
 */
public interface OnPageChangeListener {

	default void onPageChanged(int page) {
	}

	default void onPageSelected(int page) {
	}
}
