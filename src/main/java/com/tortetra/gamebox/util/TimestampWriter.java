/*
 * When external storage is mounted, writes the current local time as "yyyy-MM-dd HH:mm:ss" to the
 * upload-date file, then empties the error log file.
 */
package com.tortetra.gamebox.util;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

final class TimestampWriter implements Runnable {

	TimestampWriter() {
	}

	@Override
	public final void run() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
			return;
		try {
			String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());
			StorageHelper.writeFileAsync(dateString.getBytes("UTF-8"), FileUtil.getErrorLogUploadDateFile(), false);
			// Issued only after the timestamp write; an exception from that write skips this one.
			StorageHelper.writeFileAsync("".getBytes(), FileUtil.getErrorLogFile(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
