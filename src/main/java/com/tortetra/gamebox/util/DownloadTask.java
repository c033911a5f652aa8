/*
 * Streams the APK from the owner's SoftBean URL into the file at the owner's apkPath and reports
 * progress through the owner's handler. Each read stores a 0–100 value in owner.progress and sends
 * message 1. The end of the stream sends message 2. If the owner's cancel flag is set, the loop
 * stops after the current chunk is written.
 */
package com.tortetra.gamebox.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {
	final UpdateUtil owner;

	DownloadTask(UpdateUtil updateUtil) {
			owner = updateUtil;
	}

	@Override
	public final void run() {
		try {
			if (owner.softBean != null) {
				URL url = new URL(owner.softBean.downloadUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// Progress is bytes read divided by this header length and scaled to percent. For
				// example, 512 of 1024 gives 50.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				final String path = owner.apkPath;
				final File file = new File(path);
				FileOutputStream fos = new FileOutputStream(file);
				int totalLength = 0;
				byte[] buf = new byte[1024];
				int count = 0;
				while (true) {
					count = is.read(buf);
					totalLength += count;
					owner.progress = (int) (((float) totalLength / length) * 100);
					owner.progressHandler.sendEmptyMessage(1);
					if (count <= 0) {
						// download finished
						owner.progressHandler.sendEmptyMessage(2);
						break;
					}
					fos.write(buf, 0, count);
					// A cancel leaves the loop without sending message 2, so a partial file stays
					// on disk.
					if (owner.downloadCancelled)
						break;
				}
				fos.close();
				is.close();
				fos.flush();
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
