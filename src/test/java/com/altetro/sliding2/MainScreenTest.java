/*
 * Starts the app twice in one test, reading the main screen's top title each time. The second
 * start must show a different title, the one the first start stored, and the second tab must open
 * the shop category screen.
 */
package com.altetro.sliding2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.widget.TextView;

import com.rennonix.gamebox.mainfragment.target.ShoppingMallTypeActivity;
import com.rennonix.gamewoo.R;
import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;

/** S2: the main title is the app's own name the update check stored, and the tabs open their screens. */
@RunWith(StartDriver.Fresh.class)
public class MainScreenTest extends StartedPhone {
	/**
	 * Each call is a fresh pass through the guide. The title is read from whichever activity is on
	 * top afterwards.
	 */
	private String enter() throws Exception {
		start("page:guidePages=4 click:btn_confrim");
		return ((TextView) phone.top().findViewById(R.id.txt_top_title)).getText().toString();
	}

	@Test
	public void secondStartTitleIsTheServersNameForTheApp() throws Exception {
		assertEquals("游戏盒", enter());
		steps("click:button1 click:button1 click:layout_second");
		assertEquals(ShoppingMallTypeActivity.class, phone.top().getClass());
		// Closing ends this start, so the next enter launches again over the preferences the first
		// start left.
		phone.close();
		assertEquals("掌上游戏盒", enter());
	}
}
