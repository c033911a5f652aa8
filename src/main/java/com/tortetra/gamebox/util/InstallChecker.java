/*
 * Works out a game's install status from the package manager, the APK file on disk and the
 * download database, and keeps the stored state in step. The installed version is checked first.
 * Files and download records are consulted only when the package is missing, but a download record
 * in state 0 or 3 then overrides the result. Statuses 1 and 2 may also write back to the game or
 * download tables.
 */
package com.tortetra.gamebox.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.db.GameInfoDbHelper;

public final class InstallChecker  {
	

    // 0 downloaded, 1 update available, 2 installed, 3 downloading or paused, 5 not installed
    static public final int getInstallStatus(GameInfoBean installable) {
    	final DownloadDBHelper dbUtil = new DownloadDBHelper();
    	// Starts as not installed and stays 5 for a null game.
    	int status = 5;
    	if(installable != null){
    		final PackageManager packageManager = AppState.appContext
    				.getPackageManager();
    		try {
    			// Flag 0 asks for basic package info only; an absent package throws and leaves
    			// status 5.
    			final PackageInfo packageInfo = packageManager
    					.getPackageInfo(installable.packageName, 0);
                if (packageInfo != null) {
                    // An installed code below the served code means an update is available. For
                    // example, installed 3 against served 4 gives 1; an equal or higher code gives
                    // 2.
                    if (packageInfo.versionCode < installable.versionCode)
                        status = 1;
                    else
                        status = 2;
                } 
            } catch (PackageManager.NameNotFoundException e) {

            }
    		if(status == 5){
    			// Downloaded requires both the APK at the path built from package name and version
    			// code and a download record in state 1.
    			if(FileUtil.fileExists(String.format(AppConfig.INFO_APK_FILEPATH_FORMAT, installable.packageName,installable.versionCode)) 
    					&& dbUtil.hasGameState(installable,1)){
    				status = 0;
    			}else if(dbUtil.hasGameState(installable, 0) || dbUtil.hasGameState(installable, 3)){
    				status = 3;
    			}
    		}
    		// This runs after the installed check, so a record in state 0 or 3 yields 3 even for
    		// an installed game.
    		if(dbUtil.hasGameState(installable, 0) || dbUtil.hasGameState(installable, 3)){
				status = 3;
			}
    		// The server has a newer version than the installed one: the game is listed under updates.
    		if (status == 1) {
    			new GameInfoDbHelper().updateVersionCode(installable.packageName, installable.versionCode);
    		} else if (status == 2 && dbUtil.hasGameState(installable, 5)) {
    			// The served version is installed now: the game leaves the updates for the downloaded ones.
    			dbUtil.replaceGameState(installable, 1);
    		}
    	}
        return status;
    }
    
    
    /**
     * True only when the package manager finds the package; a failed lookup counts as not
     * installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
                isInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isInstalled;
    }
}
