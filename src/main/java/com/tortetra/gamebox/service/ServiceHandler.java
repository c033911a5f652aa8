/*
 * Handles, on the handler's thread, the codes that download threads and reconnection tasks post.
 * Codes 1 and 3 carry progress for normal and silent downloads (arg1 is the percent, 200 means
 * finished), 2 a pause and 4 an error whose arg1 is a string resource; each becomes a download
 * broadcast. 1002 calls service.reconnect, 20001 and 20002 pass arg1 to handleCheckResult, and
 * 1000 is ignored.
 */
package com.tortetra.gamebox.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.ScoreBean;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.FileUtil;
import com.tortetra.gamebox.util.NotificationHelper;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.ToastUtil;

import java.io.File;

/**
 * 服务消息处理
 */
final class ServiceHandler extends Handler {

	final GameBoxService service;

	ServiceHandler(GameBoxService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Any normal-download message, progress or completion, sets the manage_tip preference
			// to 1.
			PrefsUtil.putInt("manage_tip", 1);
			GameInfoBean gameInfo = (GameInfoBean) msg.obj;
			int percent = msg.arg1;
			Intent respIntent = new Intent("com.rennonix.gamewoo.broadcast.download");
			// On completion the game state is set to 1, the download is reported, and the APK
			// path, built with the same format DownloadTask uses, is handed to BroadcastUtil.
			if (percent == 200) {
				respIntent.putExtra("packagename", gameInfo.packageName);
				respIntent.putExtra("download_state", 1);
				service.gameInfoDao.replaceGameState(gameInfo, 1);
				GameLog.logMessage("GameBoxService download file:"
						+ gameInfo.downloadUrl + " finished");
				String filePath = String.format(
						AppConfig.INFO_APK_FILEPATH_FORMAT,
						gameInfo.packageName, gameInfo.versionCode);
				FileUtil.addGameInfo(gameInfo);
				GameDataRequest.reportDownload(service, ScoreBean.class, gameInfo.packageName);
				BroadcastUtil.handleApkFile(filePath, AppState.appContext);
			} else {
				respIntent.putExtra("packagename", gameInfo.packageName);
				respIntent.putExtra("download_progress", percent);
				// Speed is the KB/s average computed by the download thread.
				respIntent.putExtra("download_speed", msg.arg2);
				respIntent.putExtra("download_state", 0);
			}
			service.sendBroadcast(respIntent);
		} else if (msg.what == 2) {
			GameInfoBean gameInfo = (GameInfoBean) msg.obj;
			Intent respIntent = new Intent("com.rennonix.gamewoo.broadcast.download");
			respIntent.putExtra("packagename", gameInfo.packageName);
			respIntent.putExtra("download_state", 2);
			GameLog.logMessage("GameBoxService download file:" + gameInfo.downloadUrl + " paused");
			service.sendBroadcast(respIntent);
		} else if (msg.what == 3) {
			GameInfoBean gameInfo = (GameInfoBean) msg.obj;
			int percent = msg.arg1;
			Intent respIntent = new Intent("com.rennonix.gamewoo.broadcast.download");
			respIntent.putExtra("packagename", gameInfo.packageName);
			// Silent completion stores the same state but opens the package installer directly,
			// only if the file exists, with a path built from the APK directory rather than the
			// format used above.
			if (percent == 200) {
				respIntent.putExtra("download_state", 1);
				service.gameInfoDao.replaceGameState(gameInfo, 1);
				GameLog.logMessage("GameBoxService download file:" + gameInfo.downloadUrl + " finished");
				String filePath = FileUtil.getApkDir() + gameInfo.packageName + "[" + gameInfo.versionCode + "].apk";
				File file = new File(filePath);
				if (file.exists()) {
	                Intent intent = new Intent(Intent.ACTION_VIEW);
		            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
	                AppState.appContext.startActivity(intent);
				}
				GameDataRequest.reportDownload(service, ScoreBean.class, gameInfo.packageName);
			} else {
				// Silent progress broadcasts carry no speed.
				respIntent.putExtra("download_progress", percent);
				respIntent.putExtra("download_state", 0);
			}
			service.sendBroadcast(respIntent);
		} else if (msg.what == 4) {
			// arg1 is a string resource id, as every sender of code 4 sets it.
			ToastUtil.showToast(msg.arg1);
			// 取消更新通知
			NotificationHelper.cancelUpdateNotification();
			Intent respIntent = new Intent("com.rennonix.gamewoo.broadcast.download.refresh");
			service.sendBroadcast(respIntent);
		} else if (msg.what == 1000) {
			// 不处理
		} else if (msg.what == 1002) {
            // Reconnection requests from TimerTickTask and LoginRetryTask both arrive here.
            service.reconnect();
		} else if (msg.what == 20001) {
			service.handleCheckResult(msg.arg1);
		} else if (msg.what == 20002) {
			service.handleCheckResult(msg.arg1);
		}
	}
}
