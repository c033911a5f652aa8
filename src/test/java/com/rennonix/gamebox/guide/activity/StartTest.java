package com.rennonix.gamebox.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alnonor.fragment2.MainScreenFragment;
import com.altetro.sliding2.LeftMenuMainActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.view.TopView;
import com.tortetra.gamebox.view.leftmenu.LeftMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void guideEnterOpensMainScreenWithMenuAndContent() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(5, pager.getAdapter().getCount());
		pager.setCurrentItem(4, false);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.btn_confrim).performClick();

		assertEquals(1, PrefsUtil.getCount("used"));
		assertTrue(guide.isFinishing());
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(LeftMenuMainActivity.class.getName(), next.getComponent().getClassName());

		LeftMenuMainActivity main = Robolectric.buildActivity(LeftMenuMainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.topview) instanceof TopView);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.menu) instanceof LeftMenuFragment);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MainScreenFragment);
	}
}
