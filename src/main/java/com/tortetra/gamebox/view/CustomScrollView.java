/*
 * Records where each gesture starts and, on each move, compares horizontal against vertical travel
 * from that point.
 */
package com.tortetra.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves sideways drags to its children (the screenshot strip of the details
 * page) and takes only vertical ones.
 */
public class CustomScrollView extends ScrollView {
	private float startX;
	private float startY;
	private boolean tracking;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The next touch event starts a new gesture. */
	public final void resetTouchState() {
		tracking = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Covers a lost ACTION_DOWN: after resetTouchState, the next event of any kind becomes the
		// start point.
		if (!tracking || ev.getAction() == MotionEvent.ACTION_DOWN) {
			startX = ev.getX();
			startY = ev.getY();
			tracking = true;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - startX) > Math.abs(ev.getY() - startY)) {
			// Not intercepting leaves the sideways move with the child; for example, 30 px across
			// and 10 px down.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
