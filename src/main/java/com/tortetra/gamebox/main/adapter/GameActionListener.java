/*
 * Handles a click on a list row's button by branching on the row's infoType. It installs the
 * stored APK, starts the package, opens the download list, or starts a download, where an update
 * first drops the package's entry from AppState.serviceMap. Both download paths go through
 * startDownload, which passes the bean to GameBoxService and switches the row to state 3 in the
 * shared adapter.
 */
package com.tortetra.gamebox.main.adapter;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.download.activity.DownloadManagerActivityNew;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ToastUtil;

/**
 * The row button: infoType 0 installs, 1 downloads the new version, 2 starts, 3 opens the
 * downloading list, anything else downloads.
 */
final class GameActionListener implements View.OnClickListener {
	final GameListAdapter adapter;
	private final GameInfoBean game;

	GameActionListener(GameListAdapter adapter, GameInfoBean game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		switch (game.infoType) {
		case 0:
			BroadcastUtil.installApk(String.format(AppConfig.INFO_APK_FILEPATH_FORMAT, game.packageName,
					game.versionCode), adapter.activity);
			break;
		case 1:
			AppState.serviceMap.remove(game.packageName);
			startDownload("download_updating");
			break;
		case 2:
			if (game.type == 1) {
				BroadcastUtil.launchGame(adapter.activity, game.packageName);
			} else {
				BroadcastUtil.launchApp(adapter.activity, game.packageName);
			}
			break;
		case 3:
			Intent intent = new Intent(adapter.activity, DownloadManagerActivityNew.class);
			intent.putExtra("index", 1);
			adapter.activity.startActivity(intent);
			break;
		default:
			startDownload("download");
			break;
		}
	}

	private void startDownload(String extra) {
		if (!BroadcastUtil.isNetworkAvailable()) {
			ToastUtil.showToast(R.string.http_no_available_network);
			return;
		}
		// The extra's key picks the service action: "download" starts at once, while
		// "download_updating" first deletes the package's old download rows.
		Intent intent = new Intent(AppState.appContext, GameBoxService.class);
		intent.putExtra(extra, game);
		adapter.activity.startService(intent);
		// With infoType 3 the redraw shows downloading, and a second click opens the download list
		// instead of starting again. Without a network the method returns early and the row keeps
		// its state.
		game.infoType = 3;
		adapter.notifyDataSetChanged();
		if (adapter.handler != null) {
			adapter.handler.sendEmptyMessage(10);
		}
	}
}
