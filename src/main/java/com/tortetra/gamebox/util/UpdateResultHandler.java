/*
 * Runs on the main thread with a copy of the version-check reply. For a reply with state 0, it
 * saves the SoftBean, copies its version fields to the owner and appends the APK file name to
 * apkPath. It then shows the update dialog when the served version code is above the installed
 * one; otherwise it may toast that the app is up to date.
 */
package com.tortetra.gamebox.util;

import android.os.Message;

import java.io.File;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.SoftBean;
import com.tortetra.gamebox.db.SoftDBHelper;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.view.UpdateDialog;

final class UpdateResultHandler implements Runnable {

	final UpdateUtil owner;
	private final Message msg;

	UpdateResultHandler(UpdateUtil updateUtil, Message msg) {
			owner = updateUtil;
			this.msg = msg;
	}

	@Override
	public final void run() {
		// Only replies whose state is 0 are handled; anything else is dropped silently.
		if (msg.obj != null) {
			final TaskStats ret = (TaskStats) msg.obj;
			if (ret.state == 0) {
				try {
					owner.softBean = (SoftBean) ret.data;
					GameLog.logMessage(String.valueOf(owner.softBean));
					// A cancelled check stops here, after the reply is stored but before anything
					// is saved or shown.
					if(owner.checkCancelled)
						return;
					if (owner.softBean != null) {
						new SoftDBHelper().saveSoft(owner.softBean);
						owner.latestVersionCode = owner.softBean.versionCode;
						owner.latestVersion = owner.softBean.version;
						owner.updateContent = owner.softBean.content;
						// Appends "<package>[<code>].apk" to the directory path; for example,
						// package a.b at code 12 gives "a.b[12].apk".
						owner.apkPath = owner.apkPath + new File(owner.softBean.packageName
								+ "[" + owner.softBean.versionCode + "]" + ".apk").getName();
					}
					if (owner.latestVersionCode > owner.getLocalVersionCode()) {

						// Built once per owner; later checks show the same dialog again.
						if (owner.updateDialog == null) {
							StringBuffer sb = new StringBuffer();
							sb.append(String.format(owner.context
									.getString(R.string.update_version), owner
									.getLocalVersionName(), owner.latestVersion, "\n" + owner.updateContent));
							owner.updateDialog = new UpdateDialog(owner.context,
									owner.dialogListener, sb.toString(),owner.softBean.isEnforce);
							owner.updateDialog.setCanceledOnTouchOutside(false);
							// An enforced update cannot be dismissed with the back key.
							owner.updateDialog.setCancelable(owner.softBean.isEnforce ? false: true);
						}
						owner.updateDialog.show();
					} else if (owner.notifyIfLatest)
						ToastUtil.showToast("已经是最新版本了！");
				} catch (ClassCastException e) {
					// A reply of the wrong type is treated the same as being up to date.
					e.printStackTrace();
					if (owner.notifyIfLatest)
						ToastUtil.showToast("已经是最新版本了！");
				}

			}
		}
	}

}
