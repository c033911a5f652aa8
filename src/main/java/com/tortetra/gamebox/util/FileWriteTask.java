/*
 * Background job that writes a byte array to a path, creating the file first if needed. It skips
 * the write when the file is already larger than 2,000,000 bytes.
 */
package com.tortetra.gamebox.util;

import java.io.File;

final class FileWriteTask implements Runnable {
	private final String path;
	private final byte[] data;
	private final boolean append;

	FileWriteTask(String filePath, byte[] bytes, boolean appendFlag) {
		this.path = filePath;
		this.data = bytes;
		this.append = appendFlag;
	}

	@Override
	public final void run() {
		try {
			File file = new File(this.path);
			if (!file.exists()) {
				file.createNewFile();
			}
			// The size is checked before writing, so one write can push the file past the limit.
			// Every later write to that file is then skipped.
			if (file.length() <= 2000000L) {
				FileUtil.writeBytesToFile(this.path, this.data, this.append);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
