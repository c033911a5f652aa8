/*
 * Drives the phone to a bt_download click, then feeds it an install event for that package and
 * version, and checks the server call, the score and the download preference.
 */
package com.tortetra.gamebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.PrefsUtil;

/** S11: the system's package-added broadcast for a game the box downloaded reports the install, which earns points. */
@RunWith(StartDriver.Fresh.class)
public class AppInstallRemoveReceiverTest extends StartedPhone {
	@Test
	public void installOfADownloadedGameIsReported() throws Exception {
		start("page:guidePages=4 click:btn_confrim click:button1 click:button1 click:bt_download#1");
		// The last phone event must name the file as package[versionCode].apk, with the brackets
		// URL-encoded as %5B and %5D.
		assertTrue(phone.events.get(phone.events.size() - 1).contains("com.gamewoo.fruit%5B3%5D.apk"));
		// Read before the install so that the assertion below measures only the install's gain.
		int score = AppState.player.score;
		phone.step("installed:com.gamewoo.fruit=3");
		assertTrue(server.calls.contains("AddInstallRecord"));
		assertEquals(score + 4, AppState.player.score); // the row's +4哦币
		assertEquals("", PrefsUtil.getString("apps_download", ""));
	}
}
