/*
 * Encodes bytes to Base64 with NO_WRAP, so the output has no line breaks; the method needs an
 * instance.
 */
package com.tortetra.gamebox.util;

import android.util.Base64;

public final class Base64Util {

	public byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
