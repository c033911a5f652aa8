/*
 * Appends one timestamped entry to the error log file, but only when external storage is mounted.
 * The entry is handed to StorageHelper.writeFileAsync in append mode, which queues the actual
 * write on the file executor.
 */
package com.tortetra.gamebox.util;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AppendLogTask implements Runnable {
    private final String message;

    AppendLogTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        // When storage is not mounted the message is dropped rather than queued for later.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timestamp = fmt.format(new Date());
            try {
                // Each entry is the timestamp line, a newline, the message and a CRLF, encoded as
                // UTF-8.
                StorageHelper.writeFileAsync(new StringBuilder(String.valueOf(timestamp))
                        .append("\n").append(this.message).append("\r\n").toString().getBytes("UTF-8"),
                        FileUtil.getErrorLogFile(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
