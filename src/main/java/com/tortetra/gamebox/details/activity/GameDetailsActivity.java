/*
 * Runs the details screen for one game: three swipeable pages (info and two comment panels) with a
 * tab row kept in step, a download, install or start button, and share and comment dialogs.
 * onCreate requires a GameInfoBean extra, builds the pages and starts async requests for game
 * info, photos and a short share URL. The replies arrive in handleMessage. The package's listener
 * and receiver classes read and write the package-private fields here directly, so those fields
 * are the screen's shared state. onResume registers the download receiver and picks the button
 * state, and onPause unregisters it.
 */
package com.tortetra.gamebox.details.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.details.PhotoInfoListBean;
import com.tortetra.gamebox.comment.activity.CommentListPanel;
import com.tortetra.gamebox.comment.dialog.CommentDialog;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.db.PhotoDBHelper;
import com.tortetra.gamebox.info.page.InfoPage;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.service.DownloadTask;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.share.dialog.ShareDialog;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.FileUtil;
import com.tortetra.gamebox.util.InstallChecker;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.ScreenLayout;
import com.tortetra.gamebox.view.TopView;

public class GameDetailsActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener, IWeiboHandler.Response {
	private LinearLayout container;
	/**
	 * This screen's game; its helpers read it through the activity. It is replaced when the
	 * GAME_INFO reply arrives.
	 */
	GameInfoBean gameInfo;
	/**
	 * Full width of progressView in pixels; stays 0 until ProgressWidthUpdater measures it, and
	 * updateProgressBar draws nothing until it is above 0.
	 */
	int progressWidth;
	ViewGroup progressLayout;
	View progressView;
	private InfoPage infoPage;
	ScreenLayout screenLayout;
	CommentListPanel commentPage;
	CommentListPanel commentPageRight;
	private PhotoDBHelper photoDb;
	private PhotoInfoListBean photoInfo;
	private CommentDialog commentDialog;
	private DownloadDBHelper downloadDb;
	TextView progressText;
	/**
	 * True only after a progress broadcast, and any pause broadcast clears it. A tap on the
	 * progress layout pauses when true and resumes when false.
	 */
	boolean downloading = false;
	TopView topView;

	/**
	 * Path of this game version's APK, set by refreshDownloadState and read by
	 * DownloadButtonListener when installing.
	 */
	String apkUrl;
	private ShareDialog shareDialog;
	RadioGroup tabGroup;
	RadioButton tabFirst;
	RadioButton tabSecond;
	RadioButton tabThird;
	ColorStateList textColorNormal;
	ColorStateList textColorSelected;
	/**
	 * Current tab, 0 to 2, written by TabCheckedListener and passed to
	 * screenLayout.setCurrentPage.
	 */
	int tabIndex = 0;
	Button downloadButton;
	private Button shareButton;

	private Button commentButton;

	private DownloadStateReceiver downloadReceiver;

	private IWeiboShareAPI weiboApi;

	private RelativeLayout shareLayout;

	private RelativeLayout commentRightLayout;

	private RadioGroup.OnCheckedChangeListener tabCheckedListener = new TabCheckedListener(
			this);

	/**
	 * Short link from a successful SHORT_URL reply; stays empty until then and is handed to the
	 * share dialog on each show.
	 */
	private String shareUrl = "";

	/**
	 * One instance shared by the share and comment dialogs, so closing either reruns
	 * dimBackgrounds.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DismissListener(this);

	// Switches between the progress bar (with the download manager button in the top bar) and the download button
	static void showProgressLayout(GameDetailsActivity activity, boolean show) {
		activity.progressLayout.setVisibility(View.GONE);
		if (show) {
			activity.topView.showRightButton();
			activity.topView.getRightButton().setBackgroundResource(R.drawable.selector_download_notice);
			// A new DownloadManagerClickListener is attached on each call with show true; with
			// show false the top-bar button is left as it was.
			activity.topView.setRightButtonListener(new DownloadManagerClickListener(activity));
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.downloadButton.setVisibility(View.GONE);
			activity.progressText.setVisibility(View.VISIBLE);
		} else {
			activity.progressLayout.setVisibility(View.GONE);
			activity.downloadButton.setVisibility(View.VISIBLE);
			activity.progressText.setVisibility(View.GONE);
		}
	}

	// Shrinks the overlay view by the given percentage; measures the width first if it is still unknown
	static void updateProgressBar(GameDetailsActivity activity, int progress) {
		if (activity.progressWidth > 0) {
			// Progress outside 0 to 100, such as -1 or 101, blanks the text and leaves the bar
			// width as it is.
			if ((progress >= 0) && (progress <= 100)) {
				// The view shrinks as progress grows: with progressWidth 200 and progress 30, the
				// width becomes 200 - (int)(2.0 * 30) = 140.
				int value = activity.progressWidth
						- (int) (activity.progressWidth / 100.0F * progress);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.progressView
						.getLayoutParams();
				layoutParams.width = value;
				activity.progressView.setLayoutParams(layoutParams);
				activity.progressText.setText(String.valueOf(progress) + "%");
			} else {
				activity.progressText.setText("");
			}
		} else {
			// While the width is unknown it is measured on the view's queue; this call's progress
			// is not drawn, and a later call uses the stored width.
			activity.progressView.post(new ProgressWidthUpdater(activity));
		}
	}

	/**
	 * Picks the button state from the APK file and the download DB in this order: file plus DB
	 * state 1 gives install, state 0 shows progress with download_pause text, state 3 shows
	 * progress with download_goon text, and anything else gives a plain download button.
	 */
	final void refreshDownloadState() {
		// Built from AppConfig.INFO_APK_FILEPATH_FORMAT with the package name and version code, so
		// each version gets its own path.
		apkUrl = String.format(AppConfig.INFO_APK_FILEPATH_FORMAT, gameInfo.packageName,
				gameInfo.versionCode);
		// A file alone is not enough; without the state 1 row the method falls through to the
		// later checks.
		if (FileUtil.fileExists(apkUrl)
				&& downloadDb.hasGameState(gameInfo, 1)) {
			downloadButton.setText(getString(R.string.install));
			downloadButton.setOnClickListener(new DownloadButtonListener(this,
					true));
			downloadButton.setCompoundDrawables(null, null, null, null);
			downloadButton.setBackgroundResource(R.drawable.selector_install);
		} else if (downloadDb.hasGameState(gameInfo, 0)) {
			progressLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			progressText.setText(getString(R.string.download_pause));
		} else if (downloadDb.hasGameState(gameInfo, 3)) {
			progressLayout.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			progressText.setText(getString(R.string.download_goon));
		} else {
			downloadButton.setText(getString(R.string.download));
			downloadButton.setOnClickListener(new DownloadButtonListener(this,
					false));
			progressLayout.setVisibility(View.GONE);
			downloadButton.setBackgroundResource(R.drawable.selector_download);
		}
	}

	/**
	 * Used when onResume gets install status 2 and when the receiver sees this game's
	 * PACKAGE_ADDED; the button then launches the game through LaunchClickListener.
	 */
	final void showStartState() {
		downloadButton.setCompoundDrawables(null, null, null, null);
		downloadButton.setText(getString(R.string.start));
		downloadButton.setBackgroundResource(R.drawable.selector_start);
		downloadButton.setOnClickListener(new LaunchClickListener(this));
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Creates the comment dialog once and reuses it; its CommentCallback reloads both comment
	 * panels after a submit.
	 */
	private void showCommentDialog() {
		if (commentDialog == null) {
			commentDialog = new CommentDialog(this, gameInfo,
					new CommentCallback(this));
			// 取消监听
			commentDialog.setOnDismissListener(dismissListener);
		}
		commentDialog.show();
		dimBackgrounds();
	}

	/**
	 * Sets the share and comment layouts to the vifrification color; runs when a dialog opens and
	 * again, through dismissListener, when it closes.
	 */
	final void dimBackgrounds() {
		shareLayout.setBackgroundResource(R.color.vifrification);
		commentRightLayout.setBackgroundResource(R.color.vifrification);
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// errCode 0 starts GameBoxService with the share_key and share_type prefs values, 1 picks
		// the cancel message, and any other code keeps the unknown-error message; every case ends
		// in one toast.
		int result = R.string.errcode_unknown;
		switch (response.errCode) {
		case 0:
			result = R.string.errcode_success;
			Intent intent = new Intent();
			intent.setClass(this, GameBoxService.class);
			// 分享图片到新浪领取金币
			intent.putExtra("add_coins_by_share",
					PrefsUtil.getString("share_key"));
			intent.putExtra("add_coins_by_share_type",
					PrefsUtil.getInt("share_type"));
			startService(intent);
			break;
		case 1:
			result = R.string.errcode_cancel;
			break;
		default:
		}
		ToastUtil.showToast(result);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Always returns true so the message counts as handled; a failed cast or null field throws
		// inside the try, is only logged, and stops handling that message.
		try {
			TaskStats ts = (TaskStats) msg.obj;
			if (ts.messageType == MessageType.PHOTO_LIST) {
				if (ts.state == 0) {
					photoInfo = (PhotoInfoListBean) ts.data;
					GameLog.logObject(photoInfo);
					// Saved so a later onCreate can show these photos from photoDb before its own
					// request returns.
					photoDb.savePhotos(photoInfo.photos);
					infoPage.setPhotos(photoInfo.photos);
				}
			} else if (ts.messageType == MessageType.SHORT_URL && ts.state == 0) {
				shareUrl = (String) ts.data;
				// Add the "http://" prefix when the link has no scheme
				if ((shareUrl.toLowerCase().indexOf("http://") < 0)
						&& (shareUrl.toLowerCase().indexOf("https://") < 0)) {
					shareUrl = "http://".concat(shareUrl);
				}
			} else if (ts.messageType == MessageType.GAME_INFO) {
				// This replaces the screen's game. Listeners created earlier read the new one; a
				// failed reply keeps the game the screen was opened with.
				if (ts.state == 0) {
					gameInfo = (GameInfoBean) ts.data;
				}
				// Runs for every GAME_INFO reply, success or not, ending the loading state that
				// onCreate started.
				dismissLoading();
				infoPage.setGameInfo(gameInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_share:// 分享内容文案 + 下载地址
			String content = String.format(
					PrefsUtil.getString("share_format_games",
							getString(R.string.share_content)), gameInfo.name);
			// This local shadows the shareUrl field: the chooser share uses the details URL plus
			// package name, not the short link.
			String shareUrl = AppConfig.detailsUrl() + gameInfo.packageName;

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
			intent.putExtra(Intent.EXTRA_TEXT, content + "#" + shareUrl);
			startActivity(Intent.createChooser(intent, getTitle()));

			break;
		case R.id.bt_comment:// 评论
			showCommentDialog();
			break;
		case R.id.layout_comment_right:
			showCommentDialog();
			break;

		case R.id.layout_share:
			// Created once; setShareUrl runs on every show, so a short link that arrives after the
			// first show still reaches the dialog.
			if (shareDialog == null) {
				shareDialog = new ShareDialog(this, gameInfo);
				// 取消监听
				shareDialog.setOnDismissListener(dismissListener);
			}

			shareDialog.setShareUrl(this.shareUrl);
			shareDialog.show();
			dimBackgrounds();
			break;
		case R.id.layout_progress_detail:
			if (downloading) {
				// A task in AppState.serviceMap for this package is paused in place and state 3 is
				// written to the DB; without one, the service is asked to download the game again.
				DownloadTask task = AppState.serviceMap.get(gameInfo.packageName);
				if (task != null) {
					gameInfo.state = 3;
					task.pause();
					downloadDb.replaceGameState(gameInfo, gameInfo.state);
				} else {
					Intent serviceIntent = new Intent(AppState.appContext,
							GameBoxService.class);
					serviceIntent.putExtra("download", gameInfo);
					startService(serviceIntent);
				}
			} else {
				// Resume path: an existing task restarts and state 0 is stored; without a task,
				// the same service request as above is sent.
				DownloadTask task = AppState.serviceMap.get(gameInfo.packageName);
				if (task != null) {
					gameInfo.state = 0;
					task.startDownload();
					downloadDb.replaceGameState(gameInfo, gameInfo.state);
				} else {
					Intent serviceIntent = new Intent(AppState.appContext,
							GameBoxService.class);
					serviceIntent.putExtra("download", gameInfo);
					startService(serviceIntent);
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_detail_holder);

		photoDb = new PhotoDBHelper();

		// Only a GameInfoBean under "gameinfo" is accepted. Without one the screen closes.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("gameinfo")) {
				Object o = bundle.get("gameinfo");
				if (o instanceof GameInfoBean) {
					gameInfo = (GameInfoBean) o;
				}
			}
		}
		if (gameInfo == null) {
			finish();
			return;
		}

		container = (LinearLayout) findViewById(R.id.container);
		screenLayout = new ScreenLayout(this);
		container.addView(screenLayout, AppConfig.matchParams);

		// The tab listeners switch pages by index 0, 1 and 2, and pages are added here in the
		// order info, comments, right-hand comments.
		infoPage = new InfoPage(this, gameInfo);
		infoPage.setScreenLayout(screenLayout);
		screenLayout.addView(infoPage.getView());

		commentPage = new CommentListPanel(this, gameInfo);
		screenLayout.addView(commentPage.getRootView());

		commentPageRight = new CommentListPanel(this, gameInfo, (byte) 0);
		screenLayout.addView(commentPageRight.getRootView());

		progressLayout = (ViewGroup) findViewById(R.id.layout_progress_detail);
		progressView = findViewById(R.id.view_progress);
		progressText = (TextView) findViewById(R.id.txt_progress);

		shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
		commentRightLayout = (RelativeLayout) findViewById(R.id.layout_comment_right);

		// The GAME_INFO reply ends the loading state shown next and may replace gameInfo.
		GameDataRequest.requestGameInfo(this, GameInfoBean.class, gameInfo.packageName);
		showLoading();

		shareLayout.setOnClickListener(this);
		commentRightLayout.setOnClickListener(this);

		// Both are created here but first used in onResume; the receiver touches views looked up
		// below, so registering it earlier would be unsafe.
		downloadReceiver = new DownloadStateReceiver(this);
		downloadDb = new DownloadDBHelper();

		screenLayout.setOnPageChangeListener(new TabSelectListener(this));

		// Cached photos are shown first; a successful PHOTO_LIST reply to requestPhotos then
		// replaces them.
		infoPage.setPhotos(photoDb.queryPhotos(gameInfo.packageName));

		GameDataRequest.requestPhotos(this, PhotoInfoListBean.class, gameInfo.packageName);
		GameBoxApi.getShortUrl(this, String.class, gameInfo.packageName, 0);

		textColorNormal = getResources().getColorStateList(
				R.color.tab_text_normal);
		textColorSelected = getResources().getColorStateList(
				R.color.tab_text_selected);
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		tabGroup.setOnCheckedChangeListener(tabCheckedListener);
		tabFirst = (RadioButton) findViewById(R.id.rb_first);
		tabSecond = (RadioButton) findViewById(R.id.rb_second);
		tabThird = (RadioButton) findViewById(R.id.rb_third);
		tabFirst.setTextColor(textColorSelected);

		topView = (TopView) findViewById(R.id.topview);
		topView.setActivity(this);
		topView.setTitle(gameInfo.name);

		downloadButton = (Button) findViewById(R.id.bt_download);
		progressLayout.setVisibility(View.GONE);
		downloadButton.setVisibility(View.VISIBLE);
		shareButton = (Button) findViewById(R.id.bt_share);
		shareButton.setOnClickListener(this);
		commentButton = (Button) findViewById(R.id.bt_comment);
		commentButton.setOnClickListener(this);

		progressLayout.setOnClickListener(this);

		// Without the Weibo app installed, a ShareResultListener is passed to
		// registerWeiboDownloadListener.
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		if (!weiboApi.isWeiboAppInstalled()) {
			weiboApi.registerWeiboDownloadListener(new ShareResultListener(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// One call removes the receiver from both filters registered in onResume; the catch
			// covers a receiver that was not registered.
			this.unregisterReceiver(downloadReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// weiboApi is set at the end of onCreate, so it stays null if onCreate finished early for
		// a missing game.
		if (weiboApi != null) {
			weiboApi.handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter
				.addAction("com.rennonix.gamewoo.broadcast.download");
		downloadFilter
				.addAction("com.rennonix.gamewoo.broadcast.download.pause.all");

		downloadFilter
				.addAction("com.rennonix.gamewoo.broadcast.download.refresh");
		// Registered on every resume and unregistered in onPause.
		registerReceiver(downloadReceiver, downloadFilter);
		// Package broadcasts carry package: data, so they need their own filter.
		IntentFilter packageFilter = new IntentFilter();
		// Both actions reach the same receiver, which compares an added package with
		// gameInfo.packageName.
		packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
		packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		packageFilter.addDataScheme("package");
		registerReceiver(downloadReceiver, packageFilter);

		// Install status 2 shows the start button; every other status falls back to the APK file
		// and download DB check.
		switch (InstallChecker.getInstallStatus(gameInfo)) {
		default:
			refreshDownloadState();
			break;
		case 2:
			showStartState();
			break;
		}
	}

}
