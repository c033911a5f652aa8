/*
 * Hosts the main screen, a sliding side menu over a main content fragment, and reacts to async
 * task results, share results and picked images. onCreate builds the top bar, fragments and menu
 * offsets, starts push, requests system notices and registers a broadcast receiver. It then either
 * requests a one-key registration or posts message 10002 to handler after one second. Task results
 * reach handleMessage as TaskStats: a notice list leads to a notice detail request, a registration
 * leads to a login, and a login starts a service and sends a broadcast. The static show*Dialog
 * helpers build each dialog into a field the first time and reuse it afterwards.
 */
package com.altetro.sliding2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.baidu.android.pushservice.PushManager;
import com.alnonor.fragment2.MainScreenFragment;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.NoticeDetailBean;
import com.tortetra.gamebox.bean.NoticeListbean;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.RegisterOneKeyBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.bean.SoftBean;
import com.tortetra.gamebox.db.NoticeDbHelper;
import com.tortetra.gamebox.db.SoftDBHelper;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.api.RequestDispatcher;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.Base64Util;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.MetaDataUtil;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.StorageHelper;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.util.UiHelper;
import com.tortetra.gamebox.util.UpdateUtil;
import com.tortetra.gamebox.view.LoadingDialog;
import com.tortetra.gamebox.view.TopView;
import com.tortetra.gamebox.view.leftmenu.LeftMenuFragment;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements Handler.Callback to receive task results, OnClickListener for the top bar's left
 * button, and the share SDK's response interface for share results delivered through onNewIntent.
 */
public class LeftMenuMainActivity extends SlidingFragmentActivity implements
		Handler.Callback, View.OnClickListener, IWeiboHandler.Response {

	/**
	 * The top bar. Its left button toggles the menu, and its right button's icon and listener are
	 * set in onCreate, setTitle and onActivityResult.
	 */
	TopView topView;
	LeftMenuFragment leftMenuFragment;
	MainScreenFragment mainScreenFragment;
	/**
	 * Used only in onCreate, to look up this app's own package entry for the bar title.
	 */
	private SoftDBHelper softDao;
	/**
	 * Stores fetched notices and supplies the highest stored notice id, which is compared with the
	 * last id kept in prefs.
	 */
	private NoticeDbHelper noticeDao;

	/**
	 * Both are set up in onCreate and registered there. The receiver is unregistered in onDestroy.
	 */
	private IntentFilter intentFilter;
	private ActionReceiver receiver;

	Dialog exitDialog;
	/**
	 * Shared by the login tip and the notice dialog. showLoginTipDialog reuses whatever instance
	 * is stored here.
	 */
	Dialog messageDialog;
	Dialog accountTipDialog;
	private LoadingDialog loadingDialog;

	private IWeiboShareAPI shareHandler;

	private static int compareDateTime(String one, String two) {
		// A new format is built on each call, so no formatter state is shared between callers.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int result = 0;
		try {
			Date d1 = df.parse(one);
			Date d2 = df.parse(two);
			// Compares epoch millis. For example, "2014-03-14 00:00:00" against "2014-3-13
			// 12:00:00" gives 1, and the reverse gives -1.
			if (d1.getTime() > d2.getTime()) {
				result = 1;
			} else if (d1.getTime() < d2.getTime()) {
				result = -1;
			}
		} catch (ParseException e) {
			// On a parse failure the result stays 0, so unparseable input compares as equal.
			Log.i("----------", "时间格式不正确");
		}
		return result;
	}

	/**
	 * The account tip has a dialog of its own, so a notice or login tip built before it never
	 * shows in its place. It is built only while null, with the account number and password of
	 * that time.
	 */
	static void showAccountTipDialog(LeftMenuMainActivity activity) {
		if (activity.accountTipDialog == null) {
			activity.accountTipDialog = new AlertDialog.Builder(activity)
					.setTitle("温馨提示")
					.setMessage("您的初始账号与密码为:" + AppState.player.accountNum + "/" + AppState.player.password
							+ ",为了您的账号安全,请及时修改密码.")
					.setPositiveButton("知道了", new AccountTipOkListener(activity))
					.setNegativeButton("修改密码", new ChangePasswordListener(activity))
					.create();
			// Neither back nor an outside touch closes it, so only the two buttons dismiss the
			// tip.
			activity.accountTipDialog.setCanceledOnTouchOutside(false);
			activity.accountTipDialog.setCancelable(false);
		}
		activity.accountTipDialog.show();
	}

	static void showLoginTipDialog(LeftMenuMainActivity activity) {
		if (activity.messageDialog == null) {
			activity.messageDialog = new AlertDialog.Builder(activity)
					.setTitle("温馨提示")
					.setMessage("亲，您还没登录哦！此状态下载游戏应用是无积分的哟！")
					.setPositiveButton("知道了", new LoginTipOkListener(activity))
					.setNegativeButton("马上登录", new LoginNowListener(activity))
					.create();
			// Like the account tip, this can be closed only with its buttons.
			activity.messageDialog.setCanceledOnTouchOutside(false);
			activity.messageDialog.setCancelable(false);
		}
		activity.messageDialog.show();
	}

	static void showExitDialog(LeftMenuMainActivity activity) {
		if (activity.exitDialog == null) {
			activity.exitDialog = new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.exit_title))
					.setMessage(activity.getString(R.string.exit_confirm))
					.setPositiveButton(activity.getString(R.string.exit),
							new ExitConfirmListener(activity))
					.setNegativeButton(activity.getString(R.string.cancle),
							new ExitCancelListener(activity))
					.create();
			// Unlike the tip dialogs, the exit dialog can be dismissed by back or by an outside
			// touch.
			activity.exitDialog.setCanceledOnTouchOutside(true);
			activity.exitDialog.setCancelable(true);
		}
		activity.exitDialog.show();
	}

	public final void showLoading() {
		// One dialog is kept for the activity's lifetime. On later calls only its message is
		// reset.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, getResources().getString(R.string.wating));
		} else {
			loadingDialog.setMessage(getResources().getString(R.string.wating));
		}
		loadingDialog.setCanceledOnTouchOutside(false);
		// Showing is skipped while the activity is finishing, because its window may already be
		// going away.
		if (!isFinishing()) {
			loadingDialog.showDialog();
		}
	}

	/**
	 * 微博分享结果回调
	 */
	@Override
	public final void onResponse(BaseResponse baseResponse) {
		// Error codes other than 0 and 1 keep this unknown-error text.
		int tips = R.string.errcode_unknown;
		switch (baseResponse.errCode) {
		case 0:
			tips = R.string.errcode_success;
			Intent intent = new Intent();
			// On success the service is started with the share key and share type saved in prefs,
			// so it can credit the share.
			intent.setClass(this, GameBoxService.class);
			intent.putExtra("add_coins_by_share",
					PrefsUtil.getString("share_key"));
			intent.putExtra("add_coins_by_share_type",
					PrefsUtil.getInt("share_type"));
			startService(intent);
			break;
		case 1:
			tips = R.string.errcode_cancel;
			break;
		}
		ToastUtil.showToast(tips);
	}

	public final void dismissLoading() {
		// This is a no-op if showLoading was never called.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only tasks with state 0 are handled, and ts.messageType selects the branch. Any exception is
		// printed and swallowed, and true is always returned, so the message counts as handled.
		try {
			TaskStats ts = (TaskStats) msg.obj;
			if (ts != null && ts.state == 0) {
				if (ts.messageType == MessageType.NOTICE_LIST) {
					try {
						NoticeListbean list = (NoticeListbean) ts.data;
						// The latest id is read back from the database rather than from the list.
						// For example, with 5 stored in prefs and 7 as the database max, 7 is
						// saved, the key becomes show_notice_7 and detail 7 is requested. If both
						// are 7, nothing happens.
						noticeDao.saveNotices(list.notices);
						int latestId = noticeDao.getMaxNoticeId();
						if (latestId > PrefsUtil
								.getCount(AppState.lastAnnouncementIdKey)) {
							PrefsUtil.putInt(AppState.lastAnnouncementIdKey,
									latestId);
							AppState.showAnnouncementKey = "show_notice_" + latestId;
							GameBoxApi.getNoticeDetails(this,
									NoticeDetailBean.class, latestId);
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}

				} else if (ts.messageType == MessageType.NOTICE_DETAIL) {
					if (ts.state == 0) {
						NoticeDetailBean detailsBean = (NoticeDetailBean) ts.data;
						// The flag is keyed by the current notice id and set to true after
						// showing, so each notice appears once.
						if (!PrefsUtil.getBoolean(
								AppState.showAnnouncementKey, false)) {
							// Only literal paragraph tags are stripped; any other markup stays in
							// the text.
							String content = detailsBean.content.replace("<p>", "")
									.replace("</p>", "");
							// This replaces messageDialog even if the login tip was already built.
							messageDialog = new AlertDialog.Builder(this)
									.setTitle("温馨提示").setMessage(content)
									.setPositiveButton("知道了", new NoticeDialogListener(this)).create();
							messageDialog.setCanceledOnTouchOutside(false);
							messageDialog.setCancelable(false);
							messageDialog.show();
							// A non-empty announcementText makes every later onResume start the
							// service with the AddScoreAfterOpen extra.
							AppState.announcementText = content;
							PrefsUtil.putBoolean(AppState.showAnnouncementKey,
									true);
						}
					}

				} else if (ts.messageType == MessageType.UPLOAD_AVATAR) {
					ResponseBean responseBean = (ResponseBean) ts.data;
					// On success the service is asked to refresh account info. The response
					// message is toasted in both cases.
					if (responseBean.result) {
						Intent intent = new Intent();
						intent.setClass(this, GameBoxService.class);
						intent.putExtra("com.rennonix.gamewoo.broadcast.getaccountinfo", true);
						startService(intent);
					}
					ToastUtil.showToast(responseBean.msg);
				} else if (ts.messageType == MessageType.REGISTER_ONE_KEY) {
					RegisterOneKeyBean bean = (RegisterOneKeyBean) ts.data;
					// A registration counts only if it succeeded with a non-empty account and
					// password.
					if (bean.result && !"".equals(bean.accountNum)
							&& !"".equals(bean.password)) {
						if (AppState.player == null) {
							AppState.player = new PlayerBean();
						}
						AppState.player.accountNum = bean.accountNum;
						AppState.player.password = bean.password;
						// These prefs make the next onCreate take the stored-account branch
						// instead of registering again.
						PrefsUtil.putBoolean("is_first_login", false);
						PrefsUtil.putString("player_accountNum",
								bean.accountNum);
						PrefsUtil.putString("player_password", bean.password);
						PrefsUtil.putBoolean("login_auto", true);
						// 自动登录
						RequestDispatcher.login(this, ResponseBean.class,
								bean.accountNum, bean.password);

						StorageHelper.saveAccountAsync(bean.accountNum, bean.password);
					}
				} else if (ts.messageType == MessageType.LOGIN) {
					// The LOGIN branch does not read ts.data. Any state-0 login task marks the
					// player as logged in.
					AppState.loggedIn = true;
					Intent intent = new Intent();
					intent.setClass(this, GameBoxService.class);
					intent.putExtra("login_server_chat",true);
					startService(intent);
					
					// The receiver registered in onCreate also listens for this action.
					BroadcastUtil.sendBroadcast("com.rennonix.gamewoo.broadcast.login");
					// Player info goes to AppState.messageCallback, not to this activity.
					RequestDispatcher.requestPlayerInfo(AppState.messageCallback, PlayerBean.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// A picked image's uri is handed on to cropping.
		case 3021:
			if (data != null) {
				Uri uri = data.getData();
				BroadcastUtil.cropImage(this, uri);
			}
			break;
		// The image arrives as a bitmap in the "data" extra. It is compressed to JPEG at quality
		// 60, base64-encoded and uploaded, and the response returns as UPLOAD_AVATAR.
		case 1:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap photo = bundle.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
					byte[] bitmapBytes = baos.toByteArray();
					Base64Util base64Util = new Base64Util();
					RequestDispatcher.uploadAvatar(this, ResponseBean.class, this,
							new String(
									base64Util.encode(bitmapBytes)));
				}
			}
			break;
			case 1000:
			// Only this case swaps the right button icon. setTitle resets it to the rule icon.
			topView.getRightButton().setBackgroundResource(R.drawable.selector_task_record);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Only the left top-bar button registers this listener, so any click here toggles the
		// menu.
		toggle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiHelper.log("A_" + getClass().getSimpleName());
		// 开启百度推送
		PushManager.startWork(getApplicationContext(),
				0,
				MetaDataUtil.getMetaData(this, "api_key"));
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frame_content);
		setBehindContentView(getLayoutInflater().inflate(
				R.layout.frame_menu, null));

		softDao = new SoftDBHelper();
		noticeDao = new NoticeDbHelper();
		// Asks for notices relative to the last announcement id stored in prefs. The list comes
		// back as NOTICE_LIST.
		GameBoxApi.getSystemNotices(this, NoticeListbean.class, 1, PrefsUtil.getCount(AppState.lastAnnouncementIdKey), 0);
		SoftBean self = softDao.querySoft("com.rennonix.gamewoo");

		topView = (TopView) findViewById(R.id.topview);
		topView.setLeftText("");

		// The left button icon depends on whether the first-login flag has been set in prefs.
		if (!PrefsUtil.getBoolean("has_notify_for_firstlogin", false)) {
			topView.getLeftButton().setBackgroundResource(
					R.drawable.menu_unfold_new);
		} else {
			topView.getLeftButton().setBackgroundResource(
					R.drawable.selector_left_menu);
		}
		// Falls back to the app_name string when no named entry exists for this package.
		if (self != null && self.name != null && !"".equals(self.name)) {
			topView.setTitle(self.name);
		} else {
			topView.setTitle(getString(R.string.app_name));
		}
		topView.getLeftButton().setOnClickListener(this);//左菜单点击事件

		topView.setRightText("");
		topView.showRightButton();
		topView.getRightButton().setBackgroundResource(
				R.drawable.selector_rule);
		topView.setRightButtonListener(new RuleButtonListener(this));

		// Both fragments are placed in one transaction and committed together.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		leftMenuFragment = new LeftMenuFragment();
		transaction.replace(R.id.menu, leftMenuFragment);
		mainScreenFragment = new MainScreenFragment();
		transaction.replace(R.id.content, mainScreenFragment);
		transaction.commit();

		SlidingMenu menu = getSlidingMenu();
		menu.setShadowWidth(25);

		menu.setShadowDrawable(R.drawable.slidingmenu_shadow);

		// The offset scales with the stored screen width. A width of 720 gives 102 px and 1080
		// gives 153 px. With no stored width, 180 dip is used.
		int width = PrefsUtil.getCount("screen_width");
		if (width > 0) {
			// 根据分辨率计算返回
			menu.setBehindOffset((int) (width * 102 / 720.0f));
		} else {
			menu.setBehindOffset(BroadcastUtil.dip2px(180.0f));
		}

		menu.setBehindScrollScale(1.0f);
		menu.setFadeEnabled(true);
		menu.setFadeDegree(1.0f);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenListener(new MenuOpenListener(this));
		menu.setOnCloseListener(new MenuCloseListener(this));

		a(new BackExitListener(this));

		// 监听登录退出等等
		receiver = new ActionReceiver(this);

		// 检查版本
		new UpdateUtil(this, false).checkUpdate();

		intentFilter = new IntentFilter();
		intentFilter.addAction("com.rennonix.gamewoo.broadcast.exit");
		intentFilter.addAction("com.rennonix.gamewoo.broadcast.leftMenu.showContent");
		intentFilter
				.addAction("com.rennonix.gamewoo.broadcast.leftMenu.showMenu");
		intentFilter.addAction("com.rennonix.gamewoo.broadcast.login");
		intentFilter.addAction("com.rennonix.gamewoo.broadcast.getnetworkdate");
		intentFilter.addAction("com.rennonix.gamewoo.broadcast.network.enable");
		intentFilter
				.addAction("com.rennonix.gamewoo.broadcast.download.refresh");
		intentFilter
				.addAction("com.rennonix.gamewoo.broadcast.download.pause.all");
		intentFilter.addAction("com.rennonix.gamewoo.broadcast.download");
		intentFilter.addAction("com.rennonix.gamewoo.broadcast.download.finish");
		intentFilter.addAction("com.rennonix.gamewoo.broadcast.message.chat");
		registerReceiver(receiver, intentFilter);

		shareHandler = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// When the share app is missing, a download listener is registered instead.
		if (!shareHandler.isWeiboAppInstalled()) {
			shareHandler.registerWeiboDownloadListener(new WeiboInstallListener(this));
		}
		String accountNum = PrefsUtil.getString("player_accountNum", "");
		// With no stored account, a one-key registration is requested only on first login and only
		// while the network is available. Its result returns as REGISTER_ONE_KEY.
		if ("".equals(accountNum)) {
			boolean isFirstLogin = PrefsUtil.getBoolean("is_first_login", true);
			if (isFirstLogin) {
				// 有网络就发送注册信息
				if (BroadcastUtil.isNetworkAvailable()) {
					PrefsUtil.getBoolean("has_notify_for_firstlogin", false);
					RequestDispatcher.registerOneKey(this, RegisterOneKeyBean.class);
				}
			}
		} else {
			if (AppState.loggedIn && AppState.player != null) {
				compareDateTime(AppState.player.CreateTime,
						"2014-3-13 12:00:00");
			} else {
				// With a stored account but no logged-in player, message 10002 is posted after one
				// second and handled by the callback given to handler.
				Message msg = handler.obtainMessage();
				msg.what = 10002;
				handler.sendMessageDelayed(msg, 1000);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered. Such an exception is
			// printed and ignored.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * As a field initializer this runs before onCreate, so handler already exists when onCreate
	 * posts to it.
	 */
	Handler handler = new Handler(new AutoLoginHandler(this));

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The share SDK returns results through a new intent. They are passed on to onResponse.
		if (shareHandler!=null) {
			shareHandler.handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A banned device gets a toast and the activity finishes.
		if (AppConfig.banned) {
			ToastUtil.showToast("您的设备已经被封禁，如想解封请与客服联系！");
			finish();
		}

		// The left menu refreshes on every resume.
		leftMenuFragment.refresh();
		if (!"".equals(AppState.announcementText)) {
			Intent intent = new Intent();
			intent.setClass(this, GameBoxService.class);
			intent.putExtra("AddScoreAfterOpen", true);
			startService(intent);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * titleId is ignored. This only resets the right button to the rule icon and its listener, and
	 * does not change the title text.
	 */
	@Override
	public void setTitle(int titleId) {
		topView.showRightButton();
		topView.getRightButton().setBackgroundResource(
				R.drawable.selector_rule);
		topView.setRightButtonListener(new RuleButtonListener(this));
	}

}
