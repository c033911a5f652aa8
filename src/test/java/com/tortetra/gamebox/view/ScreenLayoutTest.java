/*
 * Builds a two-page ScreenLayout at 480 by 800 px, asks for page 1 twice and then for page 5, and
 * checks that the scroll settles on page 1 while each listener hears each real change once.
 */
package com.tortetra.gamebox.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;
import android.view.View;

@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutTest {

	@Test
	public void switchingScreensScrollsAndTellsEachListenerOncePerChange() {
		ScreenLayout layout = new ScreenLayout(RuntimeEnvironment.getApplication());
		layout.addView(new View(layout.getContext()));
		// Two children make 0 and 1 the only pages.
		layout.addView(new View(layout.getContext()));
		List<Integer> screens = new ArrayList<Integer>();
		List<Integer> pages = new ArrayList<Integer>();
		layout.setOnScreenChangeListener(screens::add);
		layout.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				pages.add(page);
			}
		});
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);

		layout.setCurrentPage(1);
		layout.setCurrentPage(1);
		layout.setCurrentPage(5);
		// Lets posted work run for a second, then finishes the scroll by calling computeScroll by
		// hand, since the view is never drawn.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		while (layout.isScrolling()) {
			layout.computeScroll();
		}
		// This is page 1 times the 480 px width, so page 5 did not carry the scroll past the last
		// page.
		assertEquals(480, layout.getScrollX());
		assertEquals(List.of(1), screens);
		assertEquals(List.of(1), pages);

		layout.setCurrentPage(0);
		// The change to page 0 is reported at once, before any scroll runs.
		assertEquals(List.of(1, 0), screens);
	}
}
