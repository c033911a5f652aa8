/*
 * Holds the state of one game download shared by its DownloadThread workers: a copy of the game
 * info, the target APK path, the total size and the per-thread ranges stored through
 * DownloadDBHelper. Construction probes the URL for the content length, pre-sizes the file, then
 * builds the range records. startDownload launches one thread per range, while pause and cancel
 * only change the volatile state that threads poll after each read. The silent flag selects which
 * handler codes the threads send.
 */
package com.tortetra.gamebox.service;

import android.os.Handler;
import android.util.Log;

import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.bean.DownloadInfoBean;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.LoadInfo;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务
 */
public final class DownloadTask {

	GameInfoBean gameInfo;
	DownloadDBHelper dbHelper;
	// 当前下载任务的状态：1 初始，2 下载中，3 暂停，4 取消
	volatile int state = 1;

	private List<DownloadInfoBean> threadInfos = new ArrayList<DownloadInfoBean>();
	/**
	 * Set by prepareFile from the response's content length; threads compute a percentage only
	 * when it is positive.
	 */
	int totalSize;
	private String downloadUrl;
	/**
	 * Stays null when the package name is not a plain file name.
	 */
	String filePath;
	Handler handler;
	boolean silent;

	/**
	 * Builds a task that reports through message codes 1 and 2; it throws when the file cannot be
	 * prepared, so callers register it only after construction returns.
	 */
	public DownloadTask(GameInfoBean gameInfo, Handler handler) throws IOException {
		this.gameInfo = gameInfo.copy();
		if (gameInfo != null) {
			this.downloadUrl = this.gameInfo.downloadUrl;
			if (isFileName(this.gameInfo.packageName)) {
				this.filePath = String.format(AppConfig.INFO_APK_FILEPATH_FORMAT, this.gameInfo.packageName,
						this.gameInfo.versionCode);
			}
		}
		this.handler = handler;
		this.dbHelper = new DownloadDBHelper();
		// prepareFile must run first because buildLoadInfo uses totalSize to set the end of a new
		// range.
		prepareFile();
		buildLoadInfo();
	}

	/**
	 * 静默下载的构造函数
	 *
	 * @param gameInfo
	 * @param handler
	 * @param flag 仅用于区分重载
	 */
	public DownloadTask(GameInfoBean gameInfo, Handler handler, byte flag) throws IOException {
		this.gameInfo = gameInfo.copy();
		if (gameInfo != null) {
			this.downloadUrl = this.gameInfo.downloadUrl;
			if (isFileName(this.gameInfo.packageName)) {
				this.filePath = String.format(AppConfig.INFO_APK_FILEPATH_FORMAT, this.gameInfo.packageName,
						this.gameInfo.versionCode);
			}
		}
		this.handler = handler;
		this.silent = true;
		this.dbHelper = new DownloadDBHelper();
		prepareFile();
		buildLoadInfo();
	}

	/**
	 * Accepts only names without '/' or the platform separator, so the package name cannot steer
	 * the formatted path into another directory.
	 */
	private static boolean isFileName(String name) {
		return name != null && name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0;
	}

	/**
	 * When hasPackage returns false and the task is not silent, saved ranges are reloaded and
	 * summed; e.g. ranges 0-99 and 100-249 with 40 and 60 bytes done give size 250 and 100
	 * complete. Otherwise one range 0..totalSize-1 is created with the thread id after the highest
	 * stored one, and saved. The constructors discard the returned LoadInfo.
	 */
	private LoadInfo buildLoadInfo() {
		String packageName = gameInfo.packageName;
		if (!dbHelper.hasPackage(packageName)) {
			if (!silent) {
				// 非新下载
				threadInfos = dbHelper.queryDownloadInfos(gameInfo.packageName);
				Log.v("TAG", "not isFirst size=" + threadInfos.size());
				int size = 0;
				int compeleteSize = 0;
				for (DownloadInfoBean info : threadInfos) {
					compeleteSize += info.compeleteSize;
					size += info.endPos - info.startPos + 1;
				}
				return new LoadInfo(size, compeleteSize, downloadUrl);
			}
		}
		DownloadInfoBean info = new DownloadInfoBean();
		info.name = gameInfo.name;
		info.versionCode = gameInfo.versionCode;
		info.packageName = gameInfo.packageName;
		info.url = gameInfo.downloadUrl;
		info.threadId = dbHelper.queryMaxThreadId() + 1;
		info.startPos = 0;
		info.endPos = totalSize - 1;
		info.compeleteSize = 0;
		info.state = 0;
		threadInfos.add(info);
		dbHelper.saveAllDownloadInfo(threadInfos);
		return new LoadInfo(totalSize, 0, downloadUrl);
	}

	/**
	 * 准备随机访问文件对象
	 * A failure is thrown on, so no task is built for a file that could not be prepared.
	 */
	private void prepareFile() throws IOException {
		try {
			URL url = new URL(downloadUrl);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();

			// 设置连接超时
			conn.setConnectTimeout(5000);
			// 设置请求方式
			conn.setRequestMethod("GET");

			totalSize = conn.getContentLength();
			// 在SD卡上新建文件
			File file = new File(filePath);
			FileUtil.createFile(filePath);
			RandomAccessFile raf = new RandomAccessFile(file, "rwd");
			// 设置文件大小
			raf.setLength(totalSize);
			raf.close();

			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public final boolean isRunning() {
		return state == 2;
	}

	/**
	 * 开始多线程下载
	 */
	public final void startDownload() {
		// The state check makes a second call during a download do nothing; each thread starts
		// from its record's completed size, which is how a paused task resumes.
		if (null != threadInfos && state != 2) {
			state = 2;
			for (DownloadInfoBean downloadInfo : threadInfos) {
				// 创建线程对象
				DownloadThread thread = new DownloadThread(
						this, downloadInfo);
				// 开启线程
				thread.start();
			}
		}
	}

	/**
	 * Threads notice a pause only after their next read returns, then save their record and exit.
	 */
	public final void pause() {
		state = 3;
	}

	/**
	 * On cancel the threads leave their read loop, delete the saved records and the APK, and
	 * remove the task from serviceMap.
	 */
	public final void cancel() {
		state = 4;
	}
}
