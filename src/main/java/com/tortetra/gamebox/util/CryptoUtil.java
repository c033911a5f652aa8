/*
 * Hands the hex string to StorageHelper.decryptAes and passes its result and exceptions through.
 */
package com.tortetra.gamebox.util;

/** Other name of StorageHelper.decryptAes. */
public final class CryptoUtil {

	public static String decrypt(String hexString) throws Exception {
		return StorageHelper.decryptAes(hexString);
	}
}
