/*
 * Looks up a string resource through the application context held in AppState.
 */
package com.tortetra.gamebox;

public final class ResourceHelper {

	public static String getString(int resId) {
		return AppState.appContext.getString(resId);
	}
}
