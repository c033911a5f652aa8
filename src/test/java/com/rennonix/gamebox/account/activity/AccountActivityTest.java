/*
 * Opens the account screen from the left menu's header and picks a photo in the album, then
 * answers the crop request. The upload toast must appear, and the player's logo must end in the
 * avatar file named after the account.
 */
package com.rennonix.gamebox.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.AppState;

/** S9: the account screen, reached from the menu header, uploads an avatar picked in the album and cropped. */
@RunWith(StartDriver.Fresh.class)
public class AccountActivityTest extends StartedPhone {
	@Test
	public void albumPictureCroppedBecomesTheAvatar() throws Exception {
		start("page:guidePages=4 click:btn_confrim click:button1 click:button1 click:bt_top_left click:layout_content");
		assertEquals(AccountActivity.class, phone.top().getClass());
		// result:-1 answers the album pick with the platform's RESULT_OK. The app must then send a
		// crop intent, whose own OK result comes next.
		steps("click:img_avatar click:bt_photo_album result:-1");
		assertTrue(phone.events.get(phone.events.size() - 1).startsWith("INTENT: com.android.camera.action.CROP"));
		phone.step("result:-1");
		assertEquals("TOAST: 头像上传成功", phone.events.get(phone.events.size() - 1));
		assertTrue(AppState.player.logo.endsWith("/files/avatar_" + AppState.player.accountNum + "_1.jpg"));
	}
}
