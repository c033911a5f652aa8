/*
 * Carries out the requests that arrive as startService intents. onStartCommand checks every known
 * extra in turn, so one intent can ask for several actions. Replies come back to handleMessage,
 * which stores a fetched player, follows a successful login with chat login and an account fetch,
 * and fetches the account again after points change. Download starts and chat logins run one at a
 * time on a single-thread executor, and the first chat login starts a daemon timer that ticks
 * every minute until onDestroy.
 */
package com.tortetra.gamebox.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.rennonix.gamewoo.chat.activity.ChatActivity;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.api.RequestDispatcher;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.MessageBean;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.bean.ScoreBean;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.db.MessageDbHelper;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.FileUtil;
import com.tortetra.gamebox.util.NotificationHelper;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.util.StorageHelper;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台服务: game downloads, login, the chat socket and point rewards. Every request is an explicit
 * startService with one of the extras handled in onStartCommand. It is also the app's reply sink
 * (AppState.messageCallback) for requests made outside a screen.
 */
public class GameBoxService extends Service implements Handler.Callback {

	/**
	 * The same broadcast LoginActivity sends, so screens react alike to a manual login and a
	 * background login.
	 */
	private static final String LOGIN_ACTION = "com.rennonix.gamewoo.broadcast.login";

	Handler handler;
	DownloadDBHelper gameInfoDao;
	boolean networkAvailable = true;
	NetworkChecker networkChecker = new NetworkChecker();
	int retryCount = 1;
	/**
	 * Non-zero while a reconnect has been waiting for the network; onReconnected resets it and
	 * sends the network-enabled broadcast once.
	 */
	int retryDelay;

	// Download start and chat login do network I/O, so they run here, one at a time.
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final MessageDbHelper messageDao = new MessageDbHelper();
	private ChatMessageListener chatListener;
	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new ServiceHandler(this);
		gameInfoDao = new DownloadDBHelper();
		// Registers this service as the global reply handler; onDestroy clears the slot only while
		// it still points here.
		AppState.messageCallback = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.hasExtra("download")) {
			startDownload((GameInfoBean) intent.getSerializableExtra("download"));
		}
		if (intent.hasExtra("download_updating")) {
			// The rows of the old version would be resumed otherwise.
			GameInfoBean gameInfo = (GameInfoBean) intent.getSerializableExtra("download_updating");
			gameInfoDao.deleteByPackage(gameInfo.packageName);
			startDownload(gameInfo);
		}
		// Extras are handled in this order, so the intent LoginActivity sends fetches the account
		// before the chat login is queued.
		if (intent.getBooleanExtra("com.rennonix.gamewoo.broadcast.getaccountinfo", false)) {
			RequestDispatcher.requestPlayerInfo(this, PlayerBean.class);
		}
		// Background login with the credentials LoginActivity stored; when none are stored, empty
		// strings are sent.
		if (intent.getBooleanExtra("login", false)) {
			RequestDispatcher.login(this, ResponseBean.class, PrefsUtil.getString("player_accountNum", ""),
					PrefsUtil.getString("player_password", ""));
		}
		if (intent.getBooleanExtra("login_server_chat", false)) {
			loginChat();
		}
		if (intent.hasExtra("add_coins_by_share")) {
			GameBoxApi.sendOneShare(this, ScoreBean.class, intent.getStringExtra("add_coins_by_share"),
					intent.getIntExtra("add_coins_by_share_type", 0));
		}
		if (intent.getBooleanExtra("AddScoreAfterOpen", false)) {
			GameBoxApi.entryBox(this, String.class);
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it, so
		// unfinished extras are not delivered again.
		return START_NOT_STICKY;
	}

	@Override
	public boolean handleMessage(Message msg) {
		TaskStats ts = (TaskStats) msg.obj;
		// Failed or empty replies are dropped, and nothing here retries them.
		if (ts == null || ts.state != 0) {
			return true;
		}
		// Branches are tried in order: a PlayerBean reply, then a login reply, then a points reply
		// (a ScoreBean or ENTRY_BOX), which fetches the account only while logged in.
		if (ts.data instanceof PlayerBean) {
			AppState.player = (PlayerBean) ts.data;
			saveUserInfo();
			BroadcastUtil.sendBroadcast(LOGIN_ACTION);
		} else if (ts.messageType == MessageType.LOGIN) {
			if (((ResponseBean) ts.data).result) {
				AppState.loggedIn = true;
				loginChat();
				RequestDispatcher.requestPlayerInfo(this, PlayerBean.class);
				BroadcastUtil.sendBroadcast(LOGIN_ACTION);
			}
		} else if ((ts.data instanceof ScoreBean || ts.messageType == MessageType.ENTRY_BOX) && AppState.loggedIn) {
			// Points may have changed: fetch the account again.
			RequestDispatcher.requestPlayerInfo(this, PlayerBean.class);
		}
		return true;
	}

	private void startDownload(GameInfoBean gameInfo) {
		// AppInstallRemoveReceiver rewards installs of the packages listed here.
		String apps = PrefsUtil.getString("apps_download", "");
		// Prepending "#" gives every entry, the first one included, a "#" on both sides, so that
		// "com.a" never matches inside "com.ab#". For example, apps "x#y#" is searched as "#x#y#"
		// for "#y#".
		if (("#" + apps).indexOf("#" + gameInfo.packageName + "#") < 0) {
			PrefsUtil.putString("apps_download", apps + gameInfo.packageName + "#");
		}
		// Queued behind any chat login or earlier download start on the one executor thread.
		executor.execute(new DownloadStartTask(this, gameInfo));
	}

	/**
	 * Keeps the player for the next start (GuideActivity reads it back), password AES-encrypted.
	 */
	private void saveUserInfo() {
		PlayerBean player = AppState.player;
		// The password is replaced by its encrypted form only while the file is written. finally
		// restores the plain value, so the in-memory player keeps it even when encryption or
		// writing throws.
		String password = player.password;
		try {
			player.password = StorageHelper.encryptAes(password);
			FileUtil.writeObjectToFile(player, FileUtil.getUserInfoFile());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			player.password = password;
		}
	}

	/**
	 * Listens on the chat socket, logs in there and keeps re-sending the login while logged in.
	 */
	private void loginChat() {
		// The listener and the timer are set up once per service, and later calls only queue
		// another login attempt.
		if (chatListener == null) {
			chatListener = new ChatMessageListener(this);
			AppState.application.getChatClient().addTranObjectListener(chatListener);
			timer = new Timer(true);
			// A daemon timer, so it does not keep the process alive; the first tick comes after 60
			// s and then every 60 s.
			timer.schedule(new TimerTickTask(this), 60000, 60000);
		}
		reconnect();
	}

	void reconnect() {
		// Uses the same executor, so a reconnect waits behind any queued download start.
		executor.execute(new LoginRetryTask(this));
	}

	/**
	 * After a wait for the network (retryDelay set), the screens reload their data.
	 */
	void onReconnected() {
		if (retryDelay > 0) {
			retryDelay = 0;
			BroadcastUtil.sendBroadcast("com.rennonix.gamewoo.broadcast.network.enable");
		}
	}

	/**
	 * 1 means this device is banned: the main screen closes.
	 */
	void handleCheckResult(int result) {
		// Any result other than 1 clears the flag, so a later check can lift the ban.
		AppConfig.banned = result == 1;
		if (AppConfig.banned) {
			BroadcastUtil.sendBroadcast("com.rennonix.gamewoo.broadcast.exit");
		}
	}

	/**
	 * Called on the chat reader thread. A message already stored is not shown again.
	 */
	void handleChatMessage(MessageBean message) {
		// Only a message that saveMessage newly stores raises a notification, which is built with
		// ChatActivity and the sender as the "accountNum" value.
		if (messageDao.saveMessage(message, false)) {
			NotificationHelper.showTaggedNotification(message.sender, message.content, ChatActivity.class,
					"accountNum", message.sender);
			BroadcastUtil.sendBroadcast("com.rennonix.gamewoo.broadcast.message.chat");
		}
	}

	@Override
	public void onDestroy() {
		// timer is non-null only after loginChat also registered the listener, so this one check
		// covers both.
		if (timer != null) {
			timer.cancel();
			AppState.application.getChatClient().removeTranObjectListener(chatListener);
		}
		// shutdown lets queued tasks finish but accepts no new ones.
		executor.shutdown();
		// Leaves the global callback alone when another handler has replaced it in the meantime.
		if (AppState.messageCallback == this) {
			AppState.messageCallback = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Thin wrapper over BroadcastUtil's network check.
	 */
	static final class NetworkChecker {
		boolean isConnected() {
			return BroadcastUtil.isNetworkAvailable();
		}
	}
}
