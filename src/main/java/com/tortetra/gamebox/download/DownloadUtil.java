/*
 * Pauses every DownloadTask registered in AppState.serviceMap; when the map is null nothing
 * happens.
 */
package com.tortetra.gamebox.download;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.service.DownloadTask;

import java.util.Map;

public final class DownloadUtil {
	public static void pauseAllDownloads() {
		if (AppState.serviceMap != null) {
			for (Map.Entry<String, DownloadTask> entry : AppState.serviceMap.entrySet()) {
				entry.getValue().pause();
			}
		}
	}
}
