/*
 * Builds its own phone over a server that is already stopped, so the first start gets no one-key
 * account and stays logged out. It then fills the cooperation form from menu row 10. Submitting
 * must be refused with a toast, while the typed fields must survive leaving and reopening the
 * screen.
 */
package com.rennonix.gamebox.leftmenu.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.server.GameBoxServer;

/** Job L6 logged out, in a process of its own: nobody has logged in yet. */
@RunWith(StartDriver.Fresh.class)
public class CooperationDraftTest {
	@Test
	public void draftIsKeptWhenLoggedOutAndShownOnTheNextOpen() throws Exception {
		GameBoxServer server = GameBoxServer.start(0, 0);
		server.stop(); // a first start without the server: no one-key account
		StartDriver.Phone phone = new StartDriver.Phone(server);
		phone.launch(null);
		phone.step("page:guidePages=4");
		phone.step("click:btn_confrim");
		// Taps each alert's positive button until none shows, clearing whatever the failed start
		// and the menu popped up.
		LeftMenuTest.closeDialogs(phone);
		phone.step("click:bt_top_left");
		LeftMenuTest.closeDialogs(phone);
		phone.step("row:el_menu=10");
		phone.step("type:cooperative_name=王经理");
		phone.step("type:cooperative_content=联运合作");
		phone.step("click:cooperative_submit");
		assertTrue(phone.events.contains("TOAST: 请登陆后再提交数据"));
		phone.step("back"); // to the menu, still open
		phone.step("row:el_menu=10");
		assertEquals(CooperationActivity.class, phone.top().getClass());
		assertEquals("王经理", ((TextView) phone.find("cooperative_name")).getText().toString());
		assertEquals("联运合作", ((TextView) phone.find("cooperative_content")).getText().toString());
	}
}
