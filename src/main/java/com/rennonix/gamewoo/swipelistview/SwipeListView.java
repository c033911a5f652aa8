/*
 * Intercepts left drags and moves the touched row itself. ACTION_DOWN records the point and the
 * row under it; a move past the slop that is more horizontal than vertical starts a swipe. Later
 * moves shift the row, and on release it slides out or back.
 */
package com.rennonix.gamewoo.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows can be swiped to the left: a row dragged further than the offset and let go
 * is dismissed (the listener's onItemsDismissed), a shorter drag slides back. Taps go to the
 * listener's onItemClicked.
 */
public class SwipeListView extends ListView implements AdapterView.OnItemClickListener {

	private SwipeItemListener listener;
	private final int touchSlop;
	private boolean swipeLeft;
	private boolean dismissOnSwipe;
	private boolean closeOnScroll;
	private float offset;
	private long animationTime;

	private float downX;
	private float downY;
	/**
	 * Counts header views; the listener always gets this minus getHeaderViewsCount().
	 */
	private int downPosition = INVALID_POSITION;
	private View downView;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnItemClickListener(this);
	}

	/** Hears the row taps and dismissals. */
	public void setSwipeListViewListener(SwipeItemListener listener) {
		this.listener = listener;
	}

	/** The distance a row must be dragged to be dismissed, in pixels. */
	public void setOffsetLeft(float offset) {
		this.offset = offset;
	}

	/** Rows may be swiped to the left. */
	public void enableSwipeLeft() {
		swipeLeft = true;
	}

	/** A finished swipe dismisses the row. */
	public void enableDismissOnSwipe() {
		dismissOnSwipe = true;
	}

	/** Rows slide (back or out) in 200 ms instead of jumping. */
	public void enableSlideAnimation() {
		animationTime = 200;
	}

	/** Once a gesture has scrolled the list, it no longer swipes a row. */
	public void enableCloseOnScroll() {
		closeOnScroll = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onItemClicked(position - getHeaderViewsCount());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// pointToPosition gives an adapter position that counts headers; the child index is
			// that position minus the first visible position.
			downPosition = pointToPosition((int) downX, (int) downY);
			downView = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startsSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		// Example, if the slop were 16 px: dx = -20 with dy = 5 starts a swipe, dx = -20 with dy =
		// 30 does not, and a rightward move never does.
		if (!swiping && swipeLeft && downView != null && dx < -touchSlop
				&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
			swiping = true;
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the swipe starts here rather than through interception, ListView first gets a
		// cancel, so its pending click or scroll is dropped before the row moves.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping && startsSwipe(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!swiping) {
			boolean handled = super.onTouchEvent(ev);
			// With closeOnScroll, a vertical move past the slop forgets the row, so startsSwipe
			// cannot begin a swipe later in this gesture.
			if (closeOnScroll && downView != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE
					&& Math.abs(ev.getY() - downY) > touchSlop) {
				downView = null;
			}
			return handled;
		}
		// Clamped to zero or less, so dragging right of the start point leaves the row in place
		// and never shifts it right.
		float dx = Math.min(0, ev.getX() - downX);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			downView.setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
			// Example: with offset 150, a release at dx = -200 dismisses and one at dx = -100
			// slides back; without dismissOnSwipe every release slides back.
			if (dismissOnSwipe && -dx > offset) {
				dismiss(downView, downPosition - getHeaderViewsCount());
			} else {
				// animationTime is 0 until enableSlideAnimation is called, so by default the row
				// snaps back.
				downView.animate().translationX(0).setDuration(animationTime).start();
			}
			swiping = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			downView.setTranslationX(0);
			swiping = false;
			break;
		}
		return true;
	}

	private void dismiss(final View view, final int position) {
		// Slides the row by the list's full width; the end action then calls onDismissed on the UI
		// thread.
		view.animate().translationX(-getWidth()).setDuration(animationTime).withEndAction(new DismissAction(this, view, position)).start();
	}

	/** The row has slid out: it is put back in place for reuse and the listener is told. */
	final void onDismissed(View view, int position) {
		view.setTranslationX(0);
		if (listener != null) {
			listener.onItemsDismissed(new int[] { position });
		}
	}
}
