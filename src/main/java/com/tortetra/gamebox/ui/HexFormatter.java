/*
 * Turns bytes into uppercase hex, two digits per byte.
 */
package com.tortetra.gamebox.ui;

/**
 * Hex dump of raw bytes for debug logs.
 */
public final class HexFormatter {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// The masks drop sign extension: byte -1 gives (-1 >> 4) & 0x0F = 15 and -1 & 0x0F =
			// 15, so it prints "FF".
			sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
		}
		return sb.toString();
	}
}
