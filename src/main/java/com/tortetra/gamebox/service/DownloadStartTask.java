/*
 * Starts or resumes a normal, notifying download for one game on a worker. It reuses the
 * DownloadTask registered under the package name in AppState.serviceMap, or builds and registers a
 * new one. If building fails, a what=4 message with the download-error string goes to the service
 * handler. The notification and log line appear only when the task is not already running, so a
 * repeated start does not spawn a second set of threads.
 */
package com.tortetra.gamebox.service;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.download.activity.DownloadManagerActivityNew;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.NotificationHelper;

/**
 * 下载开始
 */
final class DownloadStartTask implements Runnable {

	final GameBoxService service;
	private final GameInfoBean gameInfo;

	DownloadStartTask(GameBoxService service, GameInfoBean gameInfo) {
		this.service = service;
		this.gameInfo = gameInfo;
	}

	@Override
	public final void run() {
        // The task is registered only after construction succeeds, so a failed file preparation
        // leaves no map entry behind.
        DownloadTask task = AppState.serviceMap.get(gameInfo.packageName);
        if (task == null) {
            try {
                task = new DownloadTask(gameInfo, service.handler);
            } catch (Exception e) {
                // 回调：文件无法准备
                service.handler.obtainMessage(4, R.string.http_error_download, 0, gameInfo).sendToTarget();
                return;
            }
            AppState.serviceMap.put(gameInfo.packageName, task);
        }
        if (!task.isRunning()) {
            NotificationHelper.showNotificationForClass("下载" + gameInfo.name,
            		AppState.appContext.getString(R.string.download_start),
                    DownloadManagerActivityNew.class);
            GameLog.logMessage("新增下载：" + gameInfo);
            task.startDownload();
        }
	}
}
