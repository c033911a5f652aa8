/*
 * Counts how many alert dialogs with a given message have popped up over repeated starts. The
 * newest notice, and a notice the server adds between starts, must each appear exactly once
 * however many starts follow. A second test checks that opening the third tab and coming back
 * reports EntryBox.
 */
package com.altetro.sliding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;

/** S4: the newest notice pops up once, a notice added later once more; S10: a shown announcement brings the entry report. */
@RunWith(StartDriver.Fresh.class)
public class NoticeTest extends StartedPhone {
	/** One more start of the app, through the guide. */
	private void enter() throws Exception {
		phone.close();
		start("page:guidePages=4 click:btn_confrim");
	}

	/** How many dialogs with this text have popped up. */
	private static long popups(String text) {
		// distinct makes a dialog recorded more than once count once. The message is compared
		// whole, so a notice sent with HTML paragraph tags must show with the tags already
		// removed.
		return ShadowDialog.getShownDialogs().stream().distinct().filter(d -> d instanceof AlertDialog
				&& text.equals(String.valueOf(((ShadowAlertDialog) Shadow.extract(d)).getMessage()))).count();
	}

	@Test
	public void eachNewNoticePopsUpOnce() throws Exception {
		// Two starts, yet the count below must be 1.
		enter();
		enter();
		assertEquals(1, popups("活动期间礼品库存加倍。"));
		server.addNotice("签到活动", "<p>本周签到送双倍哦币！</p>");
		enter();
		enter();
		assertEquals(1, popups("本周签到送双倍哦币！"));
	}

	@Test
	public void shownAnnouncementIsReportedOnTheNextResume() throws Exception {
		enter();
		steps("click:button1 click:button1 click:layout_third back");
		assertTrue(server.calls.contains("EntryBox"));
	}
}
