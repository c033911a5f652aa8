/*
 * Listens for package install and removal broadcasts. An install of a package listed under
 * apps_download is reported with GameDataRequest through AppState.messageCallback, removed from
 * that list and announced through BroadcastUtil. Other installs and all removals are only logged.
 */
package com.tortetra.gamebox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ScoreBean;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.PrefsUtil;

public class AppInstallRemoveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // The data string has the form package:<name>, so stripping the prefix leaves the
            // package name.
            String packageName = intent.getDataString().replace("package:", "");
            GameLog.logMessage((new StringBuilder("安装了:")).append(packageName).append(
                    "包名的程序").toString());
            String appsDownload = PrefsUtil.getString("apps_download");
            // "apps_download" holds package names, each followed by "#". Only a package found
            // there as a whole name is reported. Its entry is then removed, so a later reinstall
            // is not reported again.
            if (("#" + appsDownload).indexOf((new StringBuilder("#")).append(packageName).append("#").toString()) >= 0) {
                GameDataRequest.reportInstalledApp(AppState.messageCallback,
                        ScoreBean.class,
                        packageName);
                // For example, apps_download a.b#c.d# and package c.d give #a.b#c.d#. The match is
                // replaced by #, leaving #a.b#, and substring(1) stores a.b#.
                appsDownload = ("#" + appsDownload).replace((new StringBuilder("#")).append(packageName).append("#").toString(), "#").substring(1);
                PrefsUtil.putString("apps_download", appsDownload);
                BroadcastUtil.sendInstallBroadcast(context, packageName);
            }
        }
        // Removals are logged with the full data string and change nothing in apps_download.
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            GameLog.logMessage((new StringBuilder("卸载了:")).append(
                    intent.getDataString()).append("包名的程序").toString());
        }
    }
}
