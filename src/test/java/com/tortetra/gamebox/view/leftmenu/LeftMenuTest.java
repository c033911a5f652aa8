package com.tortetra.gamebox.view.leftmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

import com.rennonix.gamebox.leftmenu.target.ScoreRuleActivity;
import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.AppState;

/** S7: the left menu's header shows the account and its points, and its entries open their screens; S5 from About. */
@RunWith(StartDriver.Fresh.class)
public class LeftMenuTest extends StartedPhone {

	@Before
	public void openMenu() throws Exception {
		// The notice, then the menu with the first account's tip.
		start("page:guidePages=4 click:btn_confrim click:button1 click:bt_top_left click:button1");
	}

	@Test
	public void headerShowsTheAccountAndEntriesOpenTheirScreens() throws Exception {
		assertEquals(AppState.player.accountNum, ((TextView) phone.find("txt_title")).getText().toString());
		assertEquals("哦币：0", ((TextView) phone.find("txt_score")).getText().toString());
		phone.step("row:el_menu=4");
		assertEquals(ScoreRuleActivity.class, phone.top().getClass());
	}

	@Test
	public void aboutChecksForUpdateAndSaysLatest() throws Exception {
		steps("row:el_menu=8 click:bt_check_update");
		assertTrue(server.calls.contains("GetSoftInfo"));
		assertEquals("TOAST: 已经是最新版本了！", phone.events.get(phone.events.size() - 1));
	}
}
