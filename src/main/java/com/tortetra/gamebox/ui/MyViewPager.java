/*
 * A ViewPager with touch paging switched off: it neither intercepts nor consumes touches, so
 * gestures reach its children and pages change only through calls in code.
 */
package com.tortetra.gamebox.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that does not take swipes itself, so the horizontal pager inside its page gets them.
 */
public final class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false lets children always receive the touch stream, so the pager never steals
		// a drag.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An event left unconsumed goes back to the parent instead of scrolling pages.
		return false;
	}
}
