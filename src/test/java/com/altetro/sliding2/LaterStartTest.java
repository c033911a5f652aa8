/*
 * Seeds the preferences a first start would have left, with a fixed account and password and
 * auto-login on. It then passes the guide and checks that Login is called and the player is
 * loaded, and that the account tip shows its full text.
 */
package com.altetro.sliding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.PrefsUtil;

/** S3: a later start with the account an earlier start saved logs in by itself (message 10002) and tells it while its tip is due. */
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
		// The nickname comes from the server's record for the seeded account, not from the account
		// string as on a first start.
		assertEquals("小明", AppState.player.nickName);
		// the account tip, still due, shows over the notice with its own text
		assertEquals("您的初始账号与密码为:gamer001/abc123,为了您的账号安全,请及时修改密码.",
				((TextView) phone.find("message")).getText().toString());
	}
}
