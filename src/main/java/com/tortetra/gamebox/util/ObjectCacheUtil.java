/*
 * Forwards object file reads and writes to FileUtil, passing its exceptions on, and gives
 * FileUtil.getUserInfoFile() as the player cache path.
 */
package com.tortetra.gamebox.util;

import java.io.IOException;

/** Other names of FileUtil's object file methods. */
public final class ObjectCacheUtil {

	public static Object readObject(String path) throws IOException, ClassNotFoundException {
		return FileUtil.readObjectFromFile(path);
	}

	public static void writeObject(Object obj, String path) throws IOException {
		FileUtil.writeObjectToFile(obj, path);
	}

	public static String getPlayerCachePath() {
		return FileUtil.getUserInfoFile();
	}
}
