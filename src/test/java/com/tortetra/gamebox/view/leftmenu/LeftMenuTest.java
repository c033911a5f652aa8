/*
 * Opens the left menu through the start script before each test, then checks the header's title
 * and score views against the current player.
 */
package com.tortetra.gamebox.view.leftmenu;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.AppState;

/** S7: the left menu's header shows the account and its points (its entries: the left-menu screens' tests). */
@RunWith(StartDriver.Fresh.class)
public class LeftMenuTest extends StartedPhone {

	@Before
	public void openMenu() throws Exception {
		// The notice and the first account's tip, then the menu.
		start("page:guidePages=4 click:btn_confrim click:button1 click:button1 click:bt_top_left");
	}

	@Test
	public void headerShowsTheAccountAndItsPoints() throws Exception {
		assertEquals(AppState.player.accountNum, ((TextView) phone.find("txt_title")).getText().toString());
		// The label uses a full-width colon, and the account has 0 points at this point.
		assertEquals("哦币：0", ((TextView) phone.find("txt_score")).getText().toString());
	}
}
