/*
 * Drives the self-update flow for one activity. checkUpdate passes this object to the version
 * request. Replies reaching handleMessage are copied and posted to the main thread as
 * UpdateResultHandler, which may show the update dialog. Choosing download runs DownloadTask on a
 * new thread, which reports through UpdateHandler. The package-private fields are the state these
 * helpers share.
 */
package com.tortetra.gamebox.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.SoftBean;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.view.UpdateDialog;
import com.tortetra.gamebox.view.UpdateListener;

public final class UpdateUtil implements Handler.Callback {

	public boolean updateAllowed = true;
	
	Context context;
	SoftBean softBean;

	/**
	 * Starts as the APK directory. UpdateResultHandler appends the file name, and DownloadTask
	 * writes to the result.
	 */
	String apkPath;

	Dialog progressDialog;
	ProgressBar progressBar;

	UpdateDialog updateDialog;

	/**
	 * Set by the dialog's cancel button and checked by the download loop after each chunk.
	 */
	boolean downloadCancelled;
	boolean notifyIfLatest;
	/**
	 * Percent from 0 to 100, written by the download thread and read by UpdateHandler.
	 */
	int progress;

	/**
	 * These stay 0 and empty until a reply carrying a SoftBean arrives.
	 */
	public int latestVersionCode = 0;
	public String latestVersion = "";
	public String updateContent = "";

	UpdateListener dialogListener;

	Thread downloadThread;
	Runnable downloadRunnable;
	Handler progressHandler;
	
	/**
	 * When set, UpdateResultHandler returns before saving or showing anything.
	 */
	boolean checkCancelled;

	public UpdateUtil(Activity activity, boolean notifyIfLatest) {
		apkPath = FileUtil.getApkDir();
		downloadCancelled = false;
		checkCancelled = false;
		dialogListener = new UpdateDialogCallback(this);
		downloadRunnable = new DownloadTask(this);
		// Built here, so progress and finish messages run on the looper of the thread that
		// constructs this object.
		progressHandler = new UpdateHandler(this);
		GameLog.logMessage("UpdateUtil");
		this.context = activity;
		this.notifyIfLatest = notifyIfLatest;
	}

	/**
	 * Returns the empty string when the lookup fails.
	 */
	final String getLocalVersionName() {
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					"com.rennonix.gamewoo", 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("UpdateUtil", e.getMessage());
		}
		return versionName;
	}

	public final void checkUpdate() {
		try {
				GameDataRequest.requestSoftInfo(this, SoftBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final int getLocalVersionCode() {
		// Stays -1 when the lookup fails, so any served code of 0 or more counts as newer.
		int version = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					"com.rennonix.gamewoo", 0);
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("UpdateUtil", e.getMessage());
		}
		return version;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Message.obtain(msg) makes a copy, so the posted task keeps its data after the original
		// message is recycled at the end of dispatch.
		AppState.mainHandler.post(new UpdateResultHandler(this,Message.obtain(msg)));
		// Returning true marks the message as handled, so the Handler does not run its own
		// handleMessage.
		return true;
	}

}
