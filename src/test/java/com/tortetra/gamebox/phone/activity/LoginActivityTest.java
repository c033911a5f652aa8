/*
 * Starts the app with the server down so that nobody is logged in, then brings the server back and
 * opens login from the left menu. It checks that an empty form and a wrong password each give
 * exactly one toast, and that the right password returns to the menu with the player loaded.
 */
package com.tortetra.gamebox.phone.activity;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.altetro.sliding2.LeftMenuMainActivity;
import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.AppState;

/** S8: the login screen's checks and a login from the menu. */
@RunWith(StartDriver.Fresh.class)
public class LoginActivityTest extends StartedPhone {
	@Test
	public void loginChecksFieldsAndLogsInFromTheMenu() throws Exception {
		server.stop(); // the first start without the server: nobody is logged in
		start("page:guidePages=4 click:btn_confrim");
		// restart returns a new server, which is kept in the field so that the inherited @After
		// stops it.
		server = server.restart();
		steps("click:bt_top_left click:layout_content");
		assertEquals(LoginActivity.class, phone.top().getClass());
		// The events are cleared so that the list below holds only the login attempts.
		phone.events.clear();
		// The first click has both fields empty, then abc124 is refused and abc123 is accepted.
		steps("click:bt_login type:edt_account=gamer001 type:edt_password=abc124 click:bt_login type:edt_password=abc123 click:bt_login");
		assertEquals(Arrays.asList("TOAST: 请输入用户名与密码", "TOAST: 登录失败，请检查账号和密码"), phone.events);
		assertEquals(LeftMenuMainActivity.class, phone.top().getClass());
		assertEquals("小明", AppState.player.nickName);
	}
}
