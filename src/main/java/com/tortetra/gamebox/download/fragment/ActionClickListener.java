/*
 * Runs the main button of a download row for the action code the adapter chose: install the saved
 * APK, pause, resume, start an update, or launch. Pause and resume act on the DownloadTask found
 * in AppState.serviceMap by package name. They save the new state through the adapter's
 * DownloadDBHelper and redraw the list, and with no task they send the game to GameBoxService
 * instead. After pause or resume the listener swaps its own code, so the same button toggles on
 * the next tap.
 */
package com.tortetra.gamebox.download.fragment;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.service.DownloadTask;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.FileUtil;
import com.tortetra.gamebox.util.ToastUtil;

/* 操作不同的按钮 */
final class ActionClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;
    private GameInfoBean gameInfo;
    /**
     * 1 install, 2 pause, 3 resume, 4 update, 5 launch.
     */
    private int action;

    public ActionClickListener(DownloadListAdapter downloadListAdapter, GameInfoBean gameInfo, int action) {
        this.adapter = downloadListAdapter;
        this.gameInfo = gameInfo;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 1) {
            // The APK path is built from the package name and version code, so a file saved for
            // another version counts as missing.
            String apkPath = String.format(AppConfig.INFO_APK_FILEPATH_FORMAT,
                    gameInfo.packageName, gameInfo.versionCode);
            if (FileUtil.fileExists(apkPath)) {
                BroadcastUtil.installApk(apkPath, adapter.activity);
            } else {
                ToastUtil
                        .showToast("文件不存在或已破坏，请重新下载再安装！");
                // A missing file clears the download record and stored game info and reloads the
                // page, which needs an adapter built with a list page.
                adapter.downloadInfoStore
                        .deleteByGame(gameInfo);
                FileUtil.removeGameInfo(gameInfo.packageName);
                adapter.listPage.loadData();
            }
        } else if (action == 2) { // 暂停
            DownloadTask task = AppState.serviceMap
                    .get(gameInfo.packageName);
            if (task != null) {
                gameInfo.state = 3;
                action = 3;
                task.pause();
                adapter.downloadInfoStore.replaceGameState(gameInfo,
                        gameInfo.state);
            } else {
                // With no task in the map, the game goes to GameBoxService and no state is saved
                // here.
                Intent intent = new Intent(AppState.appContext,
                        GameBoxService.class);
                intent.putExtra("download", gameInfo);
                adapter.activity.startService(intent);
            }
            adapter.notifyDataSetChanged();
        } else if (action == 3) { // 继续
            if (BroadcastUtil.isNetworkAvailable(AppState
                    .appContext)) {
                DownloadTask task = AppState.serviceMap
                        .get(gameInfo.packageName);
                if (task != null) {
                    gameInfo.state = 0;
                    action = 2;
                    task.startDownload();
                    adapter.downloadInfoStore.replaceGameState(
                            gameInfo, gameInfo.state);
                } else {
                    Intent intent = new Intent(AppState.appContext,
                            GameBoxService.class);
                    intent.putExtra("download", gameInfo);
                    adapter.activity.startService(intent);
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(AppState.appContext
                        .getString(R.string.http_no_available_network));
            }
        } else if (action == 4) { // 更新
            // Removing the old task first sends later pause and resume taps for this package down
            // the service path until a new task is put in the map.
            AppState.serviceMap.remove(gameInfo.packageName);
            Intent intent = new Intent(AppState.appContext,
                    GameBoxService.class);
            intent.putExtra("download_updating", gameInfo);
            adapter.activity.startService(intent);
        } else if (action == 5) { // 尝试启动
            // Type 1 is launched as a game, any other as an app.
            if (gameInfo.type == 1) { // 游戏
                BroadcastUtil.launchGame(adapter.context,
                        gameInfo.packageName);
            } else {
                BroadcastUtil.launchApp(adapter.context,
                        gameInfo.packageName);
            }
        }
    }
}
