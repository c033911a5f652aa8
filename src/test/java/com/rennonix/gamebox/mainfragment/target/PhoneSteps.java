/*
 * Gives each shop and task test a new server and phone, and resets AppState's login fields,
 * because test methods of a class share one process. Every step and check goes through expect. It
 * retries a call up to 50 times, sleeping 100 ms and idling between tries, and treats find's
 * IllegalArgumentException as a view not shown yet. A final assertion follows the last try.
 * firstStart, login and downloadAndInstall build on steps and expect, each waiting for the state
 * its reply should leave.
 */
package com.rennonix.gamebox.mainfragment.target;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

import android.widget.TextView;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.server.GameBoxServer;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * A started server and the phone for the shop and task tests, with the README's steps and a look at the screen. On a
 * busy machine a reply can come after the phone has gone idle: a step waits for its view, a look for what it expects.
 */
abstract class PhoneSteps {
	GameBoxServer server;
	StartDriver.Phone phone;

	@Before
	public void start() {
		server = GameBoxServer.start(0, 0);
		phone = new StartDriver.Phone(server);
		// a new process: nobody logged in yet (the test methods of a class share one)
		AppState.loggedIn = false;
		AppState.player = null;
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * The launcher's first start: the guide, a one-key account logged in, the notice; then the notice and the account
	 * tip closed (the tip shows with the notice or when the menu opens, whichever reply came first).
	 */
	void firstStart() throws Exception {
		phone.launch(null);
		steps("page:guidePages=4", "click:btn_confrim");
		// The announcement flag in the preferences shows that the notice reply has arrived, so
		// dialogs are closed only once the notice can have popped.
		expect(true, () -> AppState.loggedIn && AppState.player.nickName != null
				&& PrefsUtil.getBoolean(AppState.showAnnouncementKey, false));
		closeDialogs();
		// If the account tip has not been shown yet, opening the menu brings it up. After closing
		// it, a second tap on the same button closes the menu again.
		if (!PrefsUtil.getBoolean("has_notify_for_firstlogin", false)) {
			steps("click:bt_top_left");
			closeDialogs();
			steps("click:bt_top_left");
		}
	}

	/** Logs in from the login screen; back on the main screen. */
	void login(String account) throws Exception {
		steps("start:com.tortetra.gamebox.phone.activity.LoginActivity", "type:edt_account=" + account,
				"type:edt_password=abc123", "click:bt_login");
		// Yields null until the player's nickname has loaded, so expect waits for the login reply
		// instead of matching an earlier account.
		expect(account, () -> AppState.player.nickName != null ? AppState.player.accountNum : null);
	}

	/** Taps a download button; once the game is downloaded (the installer is asked) the installer installs it. */
	void downloadAndInstall(String button, String pkg, int versionCode) throws Exception {
		steps("click:" + button);
		expect(true, () -> phone.events.stream().anyMatch(e -> e.startsWith("INTENT: android.intent.action.VIEW")));
		steps("installed:" + pkg + "=" + versionCode);
	}

	void steps(String... steps) throws Exception {
		for (String step : steps) {
			// Inside expect, a step whose view is missing is retried until the view shows or the
			// tries run out.
			expect(true, () -> {
				phone.step(step);
				return true;
			});
		}
	}

	/** Waits (at most about 5 s) until actual gives expected, then asserts it. */
	<T> void expect(T expected, Callable<T> actual) throws Exception {
		for (int tries = 0; tries < 50; tries++) {
			try {
				if (Objects.equals(expected, actual.call())) return;
			} catch (IllegalArgumentException noViewYet) {
				// not on screen yet
			}
			Thread.sleep(100);
			phone.idle();
		}
		// This last call runs outside the catch, so a view still missing fails with find's
		// exception, and a wrong value fails showing both values.
		assertEquals(expected, actual.call());
	}

	void closeDialogs() throws Exception {
		phone.idle();
		while (!texts("button1").isEmpty()) {
			phone.step("click:button1");
		}
	}

	/** The texts of the shown views of that id, in screen order. */
	List<String> texts(String id) {
		List<String> found = new ArrayList<>();
		try {
			// Counts up #1, #2 and so on until find throws. An id with no shown view gives an
			// empty list, which is closeDialogs' stop test.
			for (int k = 1;; k++) {
				found.add(((TextView) phone.find(id + "#" + k)).getText().toString());
			}
		} catch (IllegalArgumentException end) {
			return found;
		}
	}

	String text(String id) {
		return ((TextView) phone.find(id)).getText().toString();
	}

	/** The last toast, field error or outside intent. */
	String last() {
		return phone.events.get(phone.events.size() - 1);
	}
}
