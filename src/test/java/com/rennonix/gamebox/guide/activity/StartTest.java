/*
 * Launches with no explicit activity. Checks that the launcher shows the five-page guide and that
 * the application has filled AppState's inflater, handler, service map and message callback.
 * Paging to index 4, the last page, and confirming must open the main screen and count one use.
 */
package com.rennonix.gamebox.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.support.v4.view.ViewPager;

import com.altetro.sliding2.LeftMenuMainActivity;
import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.service.GameBoxService;
import com.tortetra.gamebox.util.PrefsUtil;

/** S1: the application fills AppState, the launcher shows the guide, and its last page enters the main screen. */
@RunWith(StartDriver.Fresh.class)
public class StartTest extends StartedPhone {
	@Test
	public void launcherGuideEntersMainScreenAndCountsTheStart() throws Exception {
		assertEquals(GuideActivity.class, phone.launch(null).getClass());
		assertEquals(5, ((ViewPager) phone.find("guidePages")).getAdapter().getCount());
		assertTrue(AppState.layoutInflater != null && AppState.mainHandler != null && AppState.serviceMap != null);
		assertTrue(AppState.messageCallback instanceof GameBoxService);
		steps("page:guidePages=4 click:btn_confrim");
		assertEquals(LeftMenuMainActivity.class, phone.top().getClass());
		// One pass through the guide raises the used counter from nothing to 1.
		assertEquals(1, PrefsUtil.getCount("used"));
	}
}
