/*
 * Tests whether a whole string is an email address: a local part, '@', and at least two
 * dot-separated labels.
 */
package com.rennonix.gamebox.util;

import java.util.regex.Pattern;

public final class Validator {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmail(String text) {
		return EMAIL.matcher(text).matches();
	}
}
