/*
 * Checks the register page's account and password rules through the toasts they raise. Only a
 * valid pair may reach the server as a Register call. One-key registration must show the saved
 * account and password in its dialog. Each case types both fields and clicks confirm, and the
 * toasts are compared in order.
 */
package com.tortetra.gamebox.phone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.util.PrefsUtil;

/** The register page's account rule and UiHelper.isValidUsername's password rule, checked before anything is sent; the one-key account told in full. */
@RunWith(StartDriver.Fresh.class)
public class RegisterViewTest extends StartedPhone {
	private void register(String account, String password) throws Exception {
		steps("type:edt_username=" + account + " type:edt_pwd=" + password + " click:bt_confirm");
	}

	@Test
	public void registerChecksAccountAndPasswordRules() throws Exception {
		phone.launch(LoginActivity.class.getName());
		phone.step("click:rb_register");
		// The cases, in order: an empty account; 5 characters; an underscore; 8 digits with no
		// letter; a 5-character password; a 12-character one; and 10 digits, which is valid
		// because more than 9 characters need no letter.
		register("", "abc123");
		register("abc12", "abc123");
		register("abc_123", "abc123");
		register("newuser01", "12345678");
		register("newuser01", "abc12");
		register("newuser01", "abcdef123456");
		register("newuser01", "1234567890");
		String account = "TOAST: 账号须为6-16位字母或数字", password = "TOAST: 密码须为6-11位字母或数字，9位及以下须含字母";
		assertEquals(Arrays.asList("TOAST: 请输入用户名与密码", account, account, password, password, password, "TOAST: 注册成功"),
				phone.events.subList(0, 7));
		// A single Register call shows that the six refused inputs were never sent.
		assertEquals(1, Collections.frequency(server.calls, "Register"));
		assertTrue(server.calls.contains("Login"));
	}

	@Test
	public void oneKeyRegistrationTellsTheAccountAndPassword() throws Exception {
		phone.launch(LoginActivity.class.getName());
		phone.step("click:bt_register");
		// The message is read before button1 dismisses its dialog.
		String shown = ((TextView) phone.find("message")).getText().toString();
		phone.step("click:button1");
		// The expected text is built from the account and password that registration saved in the
		// preferences.
		assertEquals("您已成功注册！账号和密码为:" + PrefsUtil.getString("player_accountNum", "") + "/"
				+ PrefsUtil.getString("player_password", "") + ",为了您的账号安全,请及时修改密码.", shown);
	}
}
