package com.altetro.sliding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.PrefsUtil;

/** S3: a later start with the account an earlier start saved logs in by itself (message 10002). */
@RunWith(StartDriver.Fresh.class)
public class LaterStartTest extends StartedPhone {
	@Test
	public void savedAccountLogsInBySelf() throws Exception {
		// What the first start left (FirstStartTest), here with a seeded account.
		PrefsUtil.putInt("used", 1);
		PrefsUtil.putBoolean("is_first_login", false);
		PrefsUtil.putString("player_accountNum", "gamer001");
		PrefsUtil.putString("player_password", "abc123");
		PrefsUtil.putBoolean("login_auto", true);
		start("page:guidePages=4 click:btn_confrim");
		assertTrue(server.calls.contains("Login"));
		assertTrue(AppState.loggedIn);
		assertEquals("小明", AppState.player.nickName);
	}
}
