/*
 * Starts a silent download for one game. It reuses the task registered under the package name, or
 * builds one with the silent constructor and registers it, sending a what=4 error if the file
 * cannot be prepared. No notification is shown, and a task that is already running is left alone.
 */
package com.tortetra.gamebox.service;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.ui.GameLog;

/**
 * 静默下载开始
 */
final class SilentDownloadStartTask implements Runnable {

	final GameBoxService service;
	private final GameInfoBean gameInfo;

	SilentDownloadStartTask(GameBoxService service, GameInfoBean gameInfo) {
		this.service = service;
		this.gameInfo = gameInfo;
	}

	@Override
	public final void run() {
        DownloadTask silentTask = AppState.serviceMap.get(gameInfo.packageName);
		if (silentTask == null) {
			try {
				silentTask = new DownloadTask(gameInfo, service.handler, (byte) 0);
			} catch (Exception e) {
				// 回调：文件无法准备
				service.handler.obtainMessage(4, R.string.http_error_download, 0, gameInfo).sendToTarget();
				return;
			}
			// A task found in the shared map may have been built by DownloadStartTask, in which
			// case it keeps its normal reporting codes.
			AppState.serviceMap.put(gameInfo.packageName, silentTask);
	    }
	    if (!silentTask.isRunning()) {
	    	GameLog.logMessage("新增下载：" + gameInfo);
	    	silentTask.startDownload();
	    }
	}
}
