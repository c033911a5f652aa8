/*
 * Downloads one byte range of a DownloadTask into the shared file and reports through the task's
 * handler. It requests the rest of its range with an HTTP Range header and writes at the matching
 * file offset. After every buffer it updates the range record in the database and sends a progress
 * or pause message. When the loop ends it either deletes everything on cancel, or marks the range
 * finished and sends arg1 200. Errors send what=4 with a string resource and drop the task from
 * AppState.serviceMap.
 */
package com.tortetra.gamebox.service;

import android.content.Intent;
import android.os.Message;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.DownloadInfoBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程
 */
public final class DownloadThread extends Thread {

    final DownloadTask task;

    // 当前速度
    private int speed = 0;
    // 当前消耗时间
    private int seconds = 0;
    // 当前时间
    private long lastTimestamp;
    // 线程开始位置
    private int startPos;
    // 线程结束位置
    private int endPos;
    // 当前的完成进度
    private int completedSize;
    // 线程所属的url
    private String url;
    // 线程所属的信息类
	private DownloadInfoBean info;

    /**
     * Copies the range bounds and completed count so a resumed thread continues where the saved
     * record stopped, and keeps the record itself to update it in place.
     */
    public DownloadThread(DownloadTask task, DownloadInfoBean downloadInfo) {
        this.task = task;
        this.startPos = downloadInfo.startPos;
        this.endPos = downloadInfo.endPos;
        this.completedSize = downloadInfo.compeleteSize;
        this.url = downloadInfo.url;
        this.info = downloadInfo;
    }

    @Override
    public final void run() {
        HttpURLConnection conn = null;
        RandomAccessFile randomAccessFile = null;
        InputStream is = null;
        // The request starts at startPos + completedSize: a range 0-999 with 400 bytes done asks
        // for bytes=400-999 and seeks the file to 400, so a resume neither refetches nor
        // overwrites data.
        try {
            // 打开连接
            conn = (HttpURLConnection) new URL(url)
                    .openConnection();

            // 设置连接超时
            conn.setConnectTimeout(5000);
            // 设置读取流的等待时间
            conn.setReadTimeout(8000);
            // 设置请求方式
            conn.setRequestMethod("GET");
            // 设置请求部分数据
            conn.setRequestProperty("Range", "bytes=" + (startPos + completedSize) + "-" + endPos);

            // A FileNotFoundException here, from opening the local file, is reported with the SD
            // card string and, unlike the later file-not-found case, keeps the saved records.
            try {
                // 在SD卡上新建文件
                randomAccessFile = new RandomAccessFile(task.filePath,
                        "rwd");
                // 设置从已经下载到的数据位置保存
                randomAccessFile.seek(startPos + completedSize);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // 回调：SD卡文件无法创建
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = task.gameInfo;
                msg.arg1 = R.string.http_error_download_sd_card;
                task.handler.sendMessage(msg);
                AppState.serviceMap.remove(info.packageName);
                return;
            }

            // 读取数据
            is = conn.getInputStream();

            // Reads 24 KB at a time; the progress, speed, handler message and database write all
            // happen once per buffer.
            byte[] buffer = new byte[1024 * 24];
            int len = 0;
            // Timing starts here, so speed is measured from this thread's start, not the
            // download's first start.
            long startTime = System.currentTimeMillis();
            int percent = 0;
            // 读完或用户取消时停止下载
            while ((len = is.read(buffer)) != -1 && task.state != 4) {
                // 正常下载,保存下载数据进度
                randomAccessFile.write(buffer, 0, len);

                completedSize += len;
                // 下载的进度
                if (task.totalSize > 0) {
                    // Percent is relative to the whole file: with totalSize 2,000,000 and 500,000
                    // bytes done it is 25.
                    percent = (int) (((float) completedSize) / task.totalSize * 100);
                }

                info.compeleteSize = completedSize;
                // 得到新的用于结束时间的时间戳
                lastTimestamp = System.currentTimeMillis();// 中止时间
                // Speed in KB/s averages completedSize, which includes bytes from earlier runs,
                // over whole elapsed seconds; under one second counts as one, so 307,200 bytes
                // after 0.6 s gives 300.
                seconds = (int) ((lastTimestamp - startTime) / 1000);// 将毫秒转化为秒
                // 计算出的时间可能为0
                if (seconds == 0) {
                    seconds = 1;
                }
                // 计算平均速度
                speed = completedSize / seconds / 1024;

                // A fresh Message is taken per buffer because a sent Message belongs to the
                // handler's queue.
                Message msg = Message.obtain();
                // 回调
                if (task.state == 3) {
                	// 暂停：通知后结束线程
                	msg.what = 2;
                	// On pause the record is saved with state 3 and the thread returns without the
                	// finishing code below; the finally block still closes the stream, file and
                	// connection.
                	msg.obj = task.gameInfo;
                	msg.arg1 = 3;
                	task.handler.sendMessage(msg);
                	info.state = 3;
                	task.dbHelper.saveDownloadInfo(info);
                	return;
                } else {
                	// Silent tasks report with code 3 and store record state 4; normal tasks use
                	// code 1 and record state 0.
                	if (task.silent) {
                        msg.what = 3;
                        info.state = 4;
                	} else {
                        msg.what = 1;
                        info.state = 0;
                	}
                    msg.obj = task.gameInfo;
                    msg.arg1 = percent;
                    msg.arg2 = speed;
                    task.handler.sendMessage(msg);
                }
                // 保存数据
                task.dbHelper.saveDownloadInfo(info);
            }
            // Reached when the stream ends or cancel is seen; state 3 here means a pause set after
            // the last read, which leaves the records as they are.
            if (task.state != 3) {
                if (task.state == 4) {
                    task.dbHelper.deleteByPackage(info.packageName);
                    String apkFilePath = String.format(AppConfig.INFO_APK_FILEPATH_FORMAT,
                            info.packageName, info.versionCode);
                    File f = new File(apkFilePath);
                    // Only a regular file whose path equals the task's own path is deleted.
                    if (apkFilePath.equals(task.filePath) && f.isFile()) {
                    	f.delete();
                    }
                    completedSize = 0;
                    // 完成删除任务队列
                    AppState.serviceMap.remove(info.packageName);
                    // 回调
                    Intent respIntent = new Intent("com.rennonix.gamewoo.broadcast.download.refresh");
                    AppState.appContext.sendBroadcast(respIntent);
                } else {
                    // Completion stores record state 1 and sends arg1 200, a value no percentage
                    // reaches, so the handler can tell completion from progress.
                    info.compeleteSize = completedSize;
                    info.state = 1;
                    task.dbHelper.saveDownloadInfo(info);
                    // 完成任务队列
                    AppState.serviceMap.remove(info.packageName);
                    // 回调
                    Message msg = Message.obtain();
                    if (task.silent) {
                    	msg.what = 3;
                    } else {
                    	msg.what = 1;
                    }
                    msg.obj = task.gameInfo;
                    msg.arg1 = 200;
                    task.handler.sendMessage(msg);
                }
            }
        } catch (FileNotFoundException e) {
            // A FileNotFoundException from the connection, such as a 404 response, also deletes
            // the saved records, so a later start begins from zero.
            e.printStackTrace();
            // 回调
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = task.gameInfo;
            msg.arg1 = R.string.http_error_file_not_found;
            task.handler.sendMessage(msg);
            AppState.serviceMap.remove(info.packageName);
            task.dbHelper.deleteByPackage(info.packageName);
        } catch (Exception e) {
            // Other failures, timeouts included, keep the records, so a later start resumes from
            // the saved completed size.
            e.printStackTrace();
            // 回调
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = task.gameInfo;
            msg.arg1 = R.string.http_error_download;
            task.handler.sendMessage(msg);
            AppState.serviceMap.remove(info.packageName);
        } finally {
            // Each resource is closed in its own try, so a stream that was never opened only
            // prints a stack trace and does not stop the other closes.
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                randomAccessFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
