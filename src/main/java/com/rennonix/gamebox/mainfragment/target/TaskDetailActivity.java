/*
 * Loads one task's detail from the server in onCreate and fills the screen when the TASK_DETAIL
 * reply reaches handleMessage. For a game task, the single download button follows the status from
 * InstallChecker: refreshDownloadState sets its label, and onClick performs the matching action
 * through BroadcastUtil, the running DownloadTask in AppState.serviceMap or GameBoxService.
 * TaskDownloadReceiver is registered only while the screen is resumed and a game is shown, and it
 * keeps the button in step with download and package broadcasts.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonix.gamebox.util.CountdownFormatter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.HttpRequestManager;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.TaskDetailBean;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.service.DownloadTask;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.ImageUtils;
import com.tortetra.gamebox.util.InstallChecker;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

/**
 * One task ("taskId", "taskType"): what it asks and pays, and for a game task (type 1) the game
 * with one button that downloads, pauses, continues, installs or starts it.
 */
public class TaskDetailActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

	/**
	 * Null until a reply with a game arrives for a type-1 task; onResume and the receiver setup
	 * wait for it.
	 */
	GameInfoBean gameInfo;
	Button downloadButton;
	/** Set by TaskDownloadReceiver; decides whether a tap on the button pauses or continues. */
	boolean downloading = false;

	private int taskType;
	private ProgressBar progressBar;
	private View downloadLayout;
	/**
	 * One receiver serves both the download filter and the package filter.
	 */
	private TaskDownloadReceiver downloadReceiver = new TaskDownloadReceiver(this);
	/**
	 * Tracks registration, so watchDownloads never registers twice and onPause unregisters only
	 * what was registered.
	 */
	private boolean watching = false;
	/**
	 * Stores the game's state when a download is paused or restarted from this screen.
	 */
	private DownloadDBHelper downloadDb = new DownloadDBHelper();

	/** Shows or hides the progress bar; hiding it also puts the button back in step. */
	static void showProgress(TaskDetailActivity activity, boolean show) {
		activity.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
		if (!show) {
			activity.refreshDownloadState();
		}
	}

	/**
	 * Sets the bar's progress only; visibility is left to showProgress and refreshDownloadState.
	 */
	static void setDownloadProgress(TaskDetailActivity activity, int progress) {
		activity.progressBar.setProgress(progress);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_detail);
		// A missing extra gives 0 for both values; only taskType 1 shows the game section.
		int taskId = getIntent().getIntExtra("taskId", 0);
		taskType = getIntent().getIntExtra("taskType", 0);

		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.task_detail));
		topView.setActivity(this);
		topView.setRightText(getString(R.string.task_help));
		topView.showRightButton();
		topView.setRightButtonListener(new TaskDetailHelpClickListener(this));

		downloadLayout = findViewById(R.id.layout_download);
		progressBar = (ProgressBar) findViewById(R.id.pb_download);
		downloadButton = (Button) findViewById(R.id.bt_download);
		downloadButton.setOnClickListener(this);

		// The loading dialog stays open until a TASK_DETAIL reply arrives in handleMessage.
		HttpRequestManager.requestTaskDetail(this, TaskDetailBean.class, taskId);
		showLoading();
	}

	@Override
	public boolean handleMessage(Message msg) {
		TaskStats stats = (TaskStats) msg.obj;
		// Other message types are ignored and leave the loading dialog open.
		if (stats.messageType != MessageType.TASK_DETAIL) {
			return true;
		}
		dismissLoading();
		// On failure only the error toast shows; the game section is not set up and no receiver is
		// registered.
		if (stats.state != 0 || stats.data == null) {
			ToastUtil.showToast(R.string.error_get_data_fail);
			return true;
		}
		TaskDetailBean task = (TaskDetailBean) stats.data;
		((TextView) findViewById(R.id.txt_title)).setText(task.Title);
		((TextView) findViewById(R.id.txt_score)).setText("+" + task.Score + getString(R.string.coin));
		((TextView) findViewById(R.id.txt_condition)).setText(task.Condition);
		((TextView) findViewById(R.id.txt_count)).setText(task.Finishes + getString(R.string.how_people_do)
				+ "   " + getString(R.string.only) + task.Copies + getString(R.string.part));
		// A range the formatter renders with days or hours gets the remaining-time prefix and the
		// "above" suffix; other results show as returned.
		String time = CountdownFormatter.formatTimeRange(task.EndTime, task.CreateTime);
		if (time.contains(getString(R.string.day)) || time.contains(getString(R.string.hour))) {
			time = getString(R.string.remaining_time) + time + getString(R.string.above);
		}
		((TextView) findViewById(R.id.txt_time)).setText(time);
		ImageUtils.displayImage((ImageView) findViewById(R.id.img_banner), task.Banner, R.drawable.default_img);

		// A type-1 task without a game gets no game section, so gameInfo stays null.
		if (taskType == 1 && task.game != null) {
			gameInfo = task.game;
			findViewById(R.id.layout_game).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txt_name)).setText(gameInfo.name);
			((TextView) findViewById(R.id.txt_remark)).setText(gameInfo.remark);
			ImageUtils.displayImage((ImageView) findViewById(R.id.img_icon), gameInfo.gameIcon, R.drawable.default_img);
			downloadLayout.setVisibility(View.VISIBLE);
			// Receivers are registered before the first refresh, so a state change right after it
			// is not missed.
			watchDownloads();
			refreshDownloadState();
		}
		return true;
	}

	/** Sets the button from the install and download state of the game. */
	final void refreshDownloadState() {
		// Only status 3 shows the progress bar; 0, 1 and 2 give the install, update and start
		// labels, and any other value gives the download label.
		int status = InstallChecker.getInstallStatus(gameInfo);
		progressBar.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
		switch (status) {
		case 0:
			showButton(R.string.install, R.drawable.selector_install);
			break;
		case 1:
			showButton(R.string.update, R.drawable.selector_install_or_update);
			break;
		case 2:
			showButton(R.string.start, R.drawable.selector_start);
			break;
		case 3:
			// While downloading, the button offers pause; otherwise it offers continue.
			if (downloading) {
				showButton(R.string.pause, R.drawable.selector_continue);
			} else {
				showButton(R.string.go_on, R.drawable.selector_pause);
			}
			break;
		default:
			showButton(R.string.download, R.drawable.selector_download);
		}
	}

	final void onPackageAdded() {
		refreshDownloadState();
	}

	final void onPackageRemoved() {
		refreshDownloadState();
	}

	private void showButton(int text, int background) {
		downloadButton.setText(getString(text));
		downloadButton.setBackgroundResource(background);
	}

	@Override
	public void onClick(View v) {
		// Null when the service map holds no task for this package.
		DownloadTask task = AppState.serviceMap.get(gameInfo.packageName);
		int status = InstallChecker.getInstallStatus(gameInfo);
		switch (status) {
		case 0:
			// Installs the APK whose path is built from the package name and version code.
			BroadcastUtil.installApk(String.format(AppConfig.INFO_APK_FILEPATH_FORMAT, gameInfo.packageName,
					gameInfo.versionCode), this);
			return;
		case 2:
			BroadcastUtil.launchApp(this, gameInfo.packageName);
			return;
		case 3:
			// A running download is paused, its state 3 stored and the button reset; a stopped one
			// breaks out so that it is continued below.
			if (downloading && task != null) {
				gameInfo.state = 3;
				task.pause();
				downloadDb.replaceGameState(gameInfo, gameInfo.state);
				downloading = false;
				refreshDownloadState();
				return;
			}
			break;
		}
		// Download, update or continue. Without a network only the toast shows.
		if (!BroadcastUtil.isNetworkAvailable()) {
			ToastUtil.showToast(R.string.http_no_available_network);
			return;
		}
		// An existing task resumes with state 0 stored; otherwise the service is started with the
		// game as an extra.
		if (task != null) {
			gameInfo.state = 0;
			task.startDownload();
			downloadDb.replaceGameState(gameInfo, gameInfo.state);
		} else {
			Intent serviceIntent = new Intent(AppState.appContext, GameBoxService.class);
			// An update drops the rows of the old version first.
			serviceIntent.putExtra(status == 1 ? "download_updating" : "download", gameInfo);
			startService(serviceIntent);
		}
		// The button switches to pause at once, before any broadcast arrives.
		downloading = true;
		showProgress(this, true);
		showButton(R.string.pause, R.drawable.selector_continue);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Before the detail reply there is no game to watch or show.
		if (gameInfo != null) {
			watchDownloads();
			refreshDownloadState();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering removes both filters, since they belong to the same receiver.
		if (watching) {
			unregisterReceiver(downloadReceiver);
			watching = false;
		}
	}

	/** Download broadcasts, and package broadcasts (they carry package: data, so their own filter). */
	private void watchDownloads() {
		if (watching) {
			return;
		}
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction("com.rennonix.gamewoo.broadcast.download");
		downloadFilter.addAction("com.rennonix.gamewoo.broadcast.download.pause.all");
		downloadFilter.addAction("com.rennonix.gamewoo.broadcast.download.refresh");
		registerReceiver(downloadReceiver, downloadFilter);
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
		packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		packageFilter.addDataScheme("package");
		registerReceiver(downloadReceiver, packageFilter);
		watching = true;
	}
}
