/*
 * Reacts on its looper to DownloadTask's messages. Message 1 copies the owner's progress into the
 * bar; message 2 starts installing the downloaded APK. Install starts only when the context is an
 * Activity and the APK carries the same signatures as this app.
 */
package com.tortetra.gamebox.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

final class UpdateHandler extends Handler {
	final UpdateUtil owner;

	UpdateHandler(UpdateUtil updateUtil) {
			owner = updateUtil;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			if (owner.softBean != null && owner.context instanceof Activity
					&& hasMatchingSignature(owner.apkPath)) {
				BroadcastUtil.installApk(owner.apkPath, (Activity) owner.context);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fails when the archive cannot be read or has no signatures, or when this app's own lookup
	 * throws.
	 */
	private boolean hasMatchingSignature(String path) {
		try {
			final PackageManager pm = owner.context.getPackageManager();
			final PackageInfo archive = pm.getPackageArchiveInfo(path,
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0)
				return false;
			final PackageInfo installed = pm.getPackageInfo(
					owner.context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares each Signature's bytes in order and requires the same count.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
