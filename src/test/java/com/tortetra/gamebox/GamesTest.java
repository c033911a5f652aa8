/*
 * Drives the whole app from its launcher against a server started for each test, covering jobs
 * G1-G7 and the rules they rest on. Setup clears games left on the SD card, launches the app and
 * clicks through the guide and its dialogs. Every step goes through steps(), which also dismisses
 * the new-account tip whenever it appears. Many tests seed rows directly in the local download and
 * game databases, or put tasks into the static AppState.serviceMap, before opening the download
 * manager. The results are then checked through view texts and the phone's recorded events.
 */
package com.tortetra.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.rennonix.gamebox.image.activity.ImageShowActivity;
import com.rennonix.gamewoo.R;
import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.server.GameBoxServer;
import com.tortetra.gamebox.bean.DownloadInfoBean;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.ui.PagingListView;
import com.tortetra.gamebox.db.DownloadDBHelper;
import com.tortetra.gamebox.db.GameInfoDbHelper;
import com.tortetra.gamebox.details.activity.GameDetailsActivity;
import com.tortetra.gamebox.download.activity.DownloadManagerActivityNew;
import com.tortetra.gamebox.search.activity.SearchByTypeActivity;
import com.tortetra.gamebox.service.DownloadTask;
import com.tortetra.gamebox.util.FileUtil;

/** Jobs G1-G7 from the app's start against the started server, then the rules of their rows. */
@RunWith(StartDriver.Fresh.class)
public class GamesTest {
	/**
	 * The two packages the tests download and install; FRUIT's share link and install prompt are
	 * matched on this exact string.
	 */
	static final String FRUIT = "com.gamewoo.fruit", JUMP = "com.gamewoo.jump";
	private GameBoxServer server;
	private StartDriver.Phone phone;

	@Before
	public void start() throws Exception {
		server = GameBoxServer.start(0, 0);
		phone = new StartDriver.Phone(server);
		for (GameInfoBean g : FileUtil.getGameInfoList()) FileUtil.removeGameInfo(g.packageName); // the SD card outlives the process
		phone.launch(null);
		steps("page:guidePages=4", "click:btn_confrim", "click:button1");
	}

	@After
	public void stop() {
		// The phone is closed before the server stops.
		phone.close();
		server.stop();
	}

	private void steps(String... steps) throws Exception {
		for (String step : steps) {
			phone.step(step);
			// The tip can appear after any step, whenever the player arrives, so it is checked
			// after each one.
			if (tipShown()) phone.step("click:button1"); // the new account's tip, once its player arrives
		}
	}

	/**
	 * Relies on phone.find throwing IllegalArgumentException when no view has the name; that means
	 * no dialog message is on screen.
	 */
	private boolean tipShown() {
		try {
			return text("message").startsWith("您的初始账号");
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	private String text(String name) {
		return ((TextView) phone.find(name)).getText().toString();
	}

	/**
	 * The result looks only at events recorded since the last clear of phone.events, so callers
	 * clear the list first when an earlier prompt could match.
	 */
	private boolean installPrompted() {
		return phone.events.stream().anyMatch(e -> e.startsWith("INTENT: android.intent.action.VIEW") && e.contains(FRUIT));
	}

	/** G1, G3, G4: a list row, its details with the share link, the download with Range, the install reward, 启动. */
	@Test
	public void gameFromTheListIsDownloadedInstalledAndStarted() throws Exception {
		assertEquals("下载", text("bt_download#1"));
		steps("row:PagingListView=1", "click:bt_share");
		assertEquals(GameDetailsActivity.class, phone.top().getClass());
		assertEquals(phone.top().getResources().getColor(R.color.tab_text_normal), ((TextView) phone.find("rb_second")).getCurrentTextColor());
		// The server's base URL is cut at its last '/', so a base URL ending in "/x" loses "/x",
		// and the share link is expected under the remaining root.
		String base = server.baseUrl().substring(0, server.baseUrl().lastIndexOf('/'));
		// The share text is the last recorded event and must hold '#' followed by the root,
		// "/s/0/" and the package.
		assertTrue(phone.events.get(phone.events.size() - 1).contains("#" + base + "/s/0/" + FRUIT));

		steps("click:bt_download");
		assertTrue(installPrompted());
		// Version 3 installed is taken as up to date for this row, so the button turns to 启动.
		steps("installed:" + FRUIT + "=3");
		assertEquals("启动", text("bt_download"));
		assertEquals(4, AppState.player.score); // the row's +4哦币
		steps("back");
		assertEquals("启动", text("bt_download#1"));
	}

	/** G2: the download-manager button of a games list opens the manager at its downloading page. */
	@Test
	public void typeListOpensTheManagerAtDownloading() throws Exception {
		// A state-0 row stored before the list opens is what the manager shows as 0% under 下载中.
		downloading(JUMP, 0);
		steps("start:" + SearchByTypeActivity.class.getName(), "click:bt_top_right");
		assertEquals(DownloadManagerActivityNew.class, phone.top().getClass());
		assertEquals("0%", text("txt_state"));
	}

	/** A download that fails offline before it begins leaves no row in 下载中. */
	@Test
	public void downloadFailedOfflineLeavesNoRow() throws Exception {
		// With the server down, the click on the second row's download fails before anything is
		// fetched; the server is back before the manager is opened.
		server.stop();
		steps("click:bt_download#2");
		// restart returns the new server, which must replace the field so that stop() in @After
		// stops it.
		server = server.restart();
		steps("click:layout_fifth", "click:rb_normal");
		assertThrows(IllegalArgumentException.class, () -> phone.find("txt_state"));
	}

	/** G5: comments posted from the details are listed there, the next page too once there are more than 10. */
	@Test
	public void commentPostedIsListed() throws Exception {
		steps("row:PagingListView=1");
		// Ten comments are posted here, one per loop; after paging, 11 rows are expected, so
		// exactly one more than these ten is listed.
		for (int k = 1; k <= 10; k++) steps("click:bt_comment", "type:edt_content=好玩极了" + k, "click:bt_confirm");
		assertTrue(phone.events.contains("TOAST: 评论成功"));
		assertTrue(text("txt_title#2").endsWith(":好玩极了10")); // the 评论 page lists it first
		// Scrolling to the end loads the next page; before that only the first 10 were shown.
		steps("end:PagingListView#2");
		PagingListView list = (PagingListView) phone.find("PagingListView#2");
		// Header and footer views count in getCount, so they are taken off to leave the comment
		// rows.
		assertEquals(11, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	/** G6: the manager installs a downloaded game and then starts it. */
	@Test
	public void managerInstallsAndStarts() throws Exception {
		steps("click:bt_download#1", "click:layout_fifth");
		// Clearing the events leaves the details screen's own install prompt out of the check.
		phone.events.clear();
		assertEquals("安装", text("bt_open"));
		steps("click:bt_open");
		assertTrue(installPrompted());
		steps("installed:" + FRUIT + "=3", "back", "click:layout_fifth");
		assertEquals("启动", text("bt_open"));
		steps("click:bt_open");
		// The last event must be the start of FRUIT's MainActivity.
		assertTrue(phone.events.get(phone.events.size() - 1).contains(FRUIT + "/.MainActivity"));
	}

	/** G7: a tap on a screenshot in the image viewer closes it. */
	@Test
	public void tapOnPhotoClosesTheViewer() throws Exception {
		steps("row:PagingListView=1", "click:ImageView#2");
		assertEquals(ImageShowActivity.class, phone.top().getClass());
		steps("click:div_photo");
		assertEquals(GameDetailsActivity.class, phone.top().getClass());
	}

	/** Details opened with the server down keep their game: another app's install, the right comment layout, the share. */
	@Test
	public void detailsOpenedOfflineKeepTheirGame() throws Exception {
		server.stop();
		// JUMP is installed while FRUIT's details are open, so the button must stay 下载.
		steps("row:PagingListView=1", "installed:" + JUMP + "=5");
		assertEquals("下载", text("bt_download"));
		steps("click:layout_comment_right");
		assertEquals(R.id.edt_content, phone.find("edt_content").getId()); // the comment dialog
		steps("back", "click:bt_share");
		assertTrue(phone.events.get(phone.events.size() - 1).contains("/s/0/" + FRUIT));
	}

	// The rules those jobs rest on: install status of stored and downloaded rows, the delete and pause of a row.

	private static GameInfoBean stored(String pkg) {
		// Only the first 20 stored games are scanned, and a missing package fails the test at
		// once.
		for (GameInfoBean g : new GameInfoDbHelper().loadGames(1, 20)) if (g.packageName.equals(pkg)) return g;
		throw new AssertionError(pkg + " not stored");
	}

	/** A download of the stored game under way: its task known to the app, not reading yet. */
	private static void task(String pkg) throws Exception {
		// AppState.serviceMap is static, so the task stays there until the app removes it; the
		// Handler posts to the main looper.
		AppState.serviceMap.put(pkg, new DownloadTask(stored(pkg), new Handler(Looper.getMainLooper())));
	}

	/** A download row of the game as its thread stores it, in state 0 (downloading) or 3 (paused). */
	private static void downloading(String pkg, int state) {
		// Only the package and state are set, so every other column keeps the bean's defaults.
		DownloadInfoBean info = new DownloadInfoBean();
		info.packageName = pkg;
		info.state = state;
		new DownloadDBHelper().saveDownloadInfo(info);
	}

	@Test
	public void storedGamesShowTheirInstallStatusOffline() throws Exception {
		// FRUIT is installed at version 3 while online; the offline pull must then rebuild the
		// status from stored games.
		steps("installed:" + FRUIT + "=3");
		server.stop();
		steps("pull:PagingListView");
		assertEquals("启动", text("bt_download#1"));
		assertEquals("下载", text("bt_download#2"));
	}

	@Test
	public void olderInstalledVersionIsListedForUpdateAndUpdated() throws Exception {
		// The downloaded APK is version 3 and version 2 is installed, so FRUIT is listed under 可更新
		// with its installed version.
		steps("click:bt_download#1", "installed:" + FRUIT + "=2", "click:layout_fifth", "click:rb_update");
		assertEquals("当前：2", text("txt_content#2"));
		phone.events.clear();
		steps("click:bt_open#2"); // 更新
		assertTrue(installPrompted());
		steps("installed:" + FRUIT + "=3", "back", "click:layout_fifth", "click:rb_update");
		assertEquals("启动", text("bt_open")); // 已下载
		assertThrows(IllegalArgumentException.class, () -> phone.find("bt_open#2")); // 可更新 is empty
	}

	@Test
	public void eachDeleteActionRunsItsOwnDelete() throws Exception {
		steps("click:bt_download#1", "installed:" + FRUIT + "=3");
		task(JUMP);
		// The first row is deleted through btn_delete_package; since FRUIT stays installed, only
		// its APK file goes.
		steps("click:layout_fifth", "row:PagingListView=1", "click:btn_delete_package", "click:button1");
		assertFalse(new File(String.format(AppConfig.INFO_APK_FILEPATH_FORMAT, FRUIT, 3)).exists());
		assertEquals("启动", text("bt_open")); // still installed: its row stays
		// The 下载中 row is deleted through btn_delete_task, which must cancel JUMP's task and drop
		// its download rows.
		steps("click:rb_normal", "row:PagingListView#2=1", "click:btn_delete_task", "click:button1");
		assertFalse(AppState.serviceMap.containsKey(JUMP)); // cancelled
		assertTrue(new DownloadDBHelper().queryDownloading().isEmpty());
	}

	/** Two downloads paused one after the other, as their download threads report it: both rows offer 继续. */
	@Test
	public void eachReportedPauseIsShown() throws Exception {
		downloading(FRUIT, 0);
		downloading(JUMP, 0);
		steps("click:layout_fifth", "click:rb_normal");
		for (String pkg : new String[] {FRUIT, JUMP}) {
			// Each row is set to state 3 before its broadcast, and download_state 2 is sent, so
			// the shown state is reread per row; idle lets the main looper deliver the broadcast
			// before the next one.
			downloading(pkg, 3);
			phone.top().sendBroadcast(new Intent("com.rennonix.gamewoo.broadcast.download")
					.putExtra("packagename", pkg).putExtra("download_state", 2));
			phone.idle();
		}
		assertEquals("继续", text("bt_open"));
		assertEquals("继续", text("bt_open#2"));
	}

	@Test
	public void pausedRowKeepsItsProgressAndResumesFromIt() throws Exception {
		DownloadInfoBean half = new DownloadInfoBean();
		half.packageName = JUMP;
		half.url = stored(JUMP).downloadUrl;
		half.versionCode = stored(JUMP).versionCode;
		half.threadId = 1;
		// The range 0..204799 is 204800 bytes, and 102400 of them is exactly half, which the row
		// must show as 50%.
		half.endPos = 204799;
		half.compeleteSize = 102400;
		new DownloadDBHelper().saveDownloadInfo(half);
		task(JUMP);
		steps("click:layout_fifth", "click:rb_normal", "click:bt_open"); // 暂停
		assertEquals("继续", text("bt_open"));
		assertEquals("50%", text("txt_state"));
		steps("click:bt_open"); // 继续: the rest, from the kept offset
		// After the resume, the completed size must equal the whole 204800-byte range.
		assertEquals(204800, new DownloadDBHelper().queryDownloadInfos(JUMP).get(0).compeleteSize);
	}
}
