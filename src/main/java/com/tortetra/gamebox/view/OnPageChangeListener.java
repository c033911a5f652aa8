/*
 * ScreenLayout calls it with the clamped index, just before OnScreenChangeListener.
 */
package com.tortetra.gamebox.view;

/**
 * Told by ScreenLayout which page is now shown.
 */
public interface OnPageChangeListener {

	void onPageSelected(int page);
}
