/*
 * Checks the first start end to end. After the guide, the saved account must be "gw" plus seven
 * digits, and the server must see OneKeyRegister before Login. AppState must hold a logged-in
 * player whose nickname is that account, and the preferences must have auto-login turned on and
 * the first-login flag turned off.
 */
package com.altetro.sliding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.util.PrefsUtil;

/** S3: the first start registers an account with one key, logs in with it, and tells the new account and password with the notice. */
@RunWith(StartDriver.Fresh.class)
public class FirstStartTest extends StartedPhone {
	@Test
	public void firstStartRegistersLogsInAndTellsTheAccount() throws Exception {
		start("page:guidePages=4 click:btn_confrim");
		String account = PrefsUtil.getString("player_accountNum", "");
		assertTrue(account.matches("gw\\d{7}"));
		assertTrue(server.calls.indexOf("OneKeyRegister") < server.calls.indexOf("Login"));
		assertTrue(AppState.loggedIn);
		assertEquals(account, AppState.player.nickName);
		assertTrue(PrefsUtil.getBoolean("login_auto", false));
		assertFalse(PrefsUtil.getBoolean("is_first_login", true));
		// The tip is built from the saved account and password and matched only as a prefix, so
		// whatever follows the comma is free. Any showing alert dialog may carry it.
		String tip = "您的初始账号与密码为:" + account + "/" + PrefsUtil.getString("player_password", "") + ",";
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
				&& String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getMessage()).startsWith(tip)));
	}
}
