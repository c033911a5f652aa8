/*
 * Saves and loads bitmaps as files whose path is FileUtil.getCacheDir() joined to the name by
 * plain concatenation, so the directory string has to end with a separator. Both methods do
 * nothing when the directory is null.
 */
package com.tortetra.gamebox.cache.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tortetra.gamebox.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images saved as PNG files in the sdcard cache folder.
 */
public final class DiskCache {

	/** null when the file is absent or there is no sdcard. */
	public static Bitmap getBitmap(String name) {
		String dir = FileUtil.getCacheDir();
		if (dir == null || !new File(dir + name).exists()) {
			return null;
		}
		// BitmapFactory.decodeFile also returns null when the file exists but cannot be decoded.
		return BitmapFactory.decodeFile(dir + name);
	}

	public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
		String dir = FileUtil.getCacheDir();
		if (dir == null) {
			return;
		}
		// Creates or overwrites the file. The finally block closes the stream even when compress
		// throws.
		FileOutputStream out = new FileOutputStream(dir + name);
		try {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
