/*
 * Deletes the owner's selectedGame on a background thread, then broadcasts a refresh and reloads
 * the owner's pages on the UI thread. Type 0 removes the database row and the APK file for that
 * version, and removes the stored game info only when the package is not installed. Type 1 always
 * removes the game info, cancels any running download found in AppState.serviceMap, resets
 * infoType to 0 and drops the map entry.
 */
package com.tortetra.gamebox.download.view;

import android.content.Intent;
import android.os.AsyncTask;

import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.service.DownloadTask;
import com.tortetra.gamebox.util.FileUtil;
import com.tortetra.gamebox.util.InstallChecker;

import java.io.File;

final class DeleteGameTask extends AsyncTask<Object, Integer, Boolean> {
		private final int type;
    final DownloadManageView owner;
    
		DeleteGameTask(DownloadManageView owner, int type) {
			this.owner = owner;
			this.type = type;
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			// handleItemAction sets selectedGame before the dialog opens; if it is null here,
			// nothing is deleted and no broadcast is sent, though onPostExecute still refreshes.
			if (owner.selectedGame == null) {
				return false;
			}
		
			switch (type) {
			case 0:
				if (!InstallChecker.isPackageInstalled(owner.activity,
						owner.selectedGame.packageName)) {
					FileUtil.removeGameInfo(owner.selectedGame.packageName);
				}

				// The path is built from the package name and versionCode, so only the file for
				// the stored version is removed.
				String apkName = String.format(AppConfig.INFO_APK_FILEPATH_FORMAT,
						owner.selectedGame.packageName, owner.selectedGame.versionCode);
				owner.dataStore
						.deleteByPackage(owner.selectedGame.packageName);
				File file = new File(apkName);
				if (file.exists()) {
					file.delete();
				}
				break;
			case 1:
				FileUtil.removeGameInfo(owner.selectedGame.packageName);
				DownloadTask task = AppState.serviceMap
						.get(owner.selectedGame.packageName);
				if (task != null) {
					task.cancel();
				}
				owner.dataStore
						.deleteByPackage(owner.selectedGame.packageName);
				owner.selectedGame.infoType = 0;
				apkName = String.format(AppConfig.INFO_APK_FILEPATH_FORMAT,
						owner.selectedGame.packageName, owner.selectedGame.versionCode);
				File f = new File(apkName);
				if (f.isFile()) {
					f.delete();
				}
				AppState.serviceMap.remove(owner.selectedGame.packageName);
				break;
			}
			Intent intent = new Intent(
					"com.rennonix.gamewoo.broadcast.download.refresh");
			owner.activity.sendBroadcast(intent);
			return false;
		}

		
		@Override
		protected void onPostExecute(Boolean loaded) {
			super.onPostExecute(loaded);
			owner.refresh();
		}
	}
