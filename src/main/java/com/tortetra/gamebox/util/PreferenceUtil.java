/*
 * Forwards int and string preference reads and writes by key to PrefsUtil, adding nothing.
 */
package com.tortetra.gamebox.util;

/** Other names of PrefsUtil's methods. */
public final class PreferenceUtil {

	public static int getInt(String key) {
		return PrefsUtil.getInt(key);
	}

	public static void putInt(String key, int value) {
		PrefsUtil.putInt(key, value);
	}

	public static void putString(String key, String value) {
		PrefsUtil.putString(key, value);
	}
}
