/*
 * ScreenLayout calls onScreenChanged with the new index only when the screen actually changes.
 */
package com.tortetra.gamebox.view;

public interface OnScreenChangeListener {

	void onScreenChanged(int screen);
}
