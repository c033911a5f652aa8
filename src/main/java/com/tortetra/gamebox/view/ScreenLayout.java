/*
 * Lays children side by side, one parent width each, and moves between them by scrolling the whole
 * layout. onInterceptTouchEvent claims a mostly horizontal drag past touch slop. onTouchEvent then
 * follows the finger and, on release, picks a screen by fling speed or by nearest position.
 * snapToScreen clamps the index, animates with the Scroller driven from computeScroll, and tells
 * both listeners when the index changes. The scrolling flag stays true from a drag or snap until
 * the Scroller finishes.
 */
package com.tortetra.gamebox.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: children side by side, one screen wide each. A drag or fling moves to the
 * next screen unless locked; listeners hear of every change of screen.
 */
public class ScreenLayout extends ViewGroup {

	/**
	 * Pixels per second, since velocity is computed over 1000 ms; the value is not scaled by
	 * density.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private int currentScreen;
	private float lastMotionX;
	private float lastMotionY;
	private boolean dragging;
	private boolean locked;
	private boolean scrolling;
	private OnPageChangeListener pageChangeListener;
	private OnScreenChangeListener screenChangeListener;

	public ScreenLayout(Context context) {
		super(context);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Each child gets exactly the parent width; the layout height is the tallest child's,
		// resolved against the parent's spec.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Outside a drag or animation, re-aligns to the current screen, so a width change keeps
		// that screen in view.
		if (scroller.isFinished() && !dragging) {
			scrollTo(currentScreen * width, 0);
		}
	}

	/** Lets enclosing pagers see that this view scrolls sideways. */
	@Override
	protected int computeHorizontalScrollRange() {
		return getChildCount() * getWidth();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (!dragging) {
			scrolling = false;
		}
	}

	public void setCurrentPage(int page) {
		snapToScreen(page);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isScrolling() {
		return scrolling;
	}

	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		screenChangeListener = listener;
	}

	private void snapToScreen(int screen) {
		// Clamped to the child range; with no children the range is empty and the index ends at 0.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		boolean changed = screen != currentScreen;
		currentScreen = screen;
		int delta = screen * getWidth() - getScrollX();
		if (delta != 0) {
			scrolling = true;
			// Duration is twice the distance in ms, capped at 500: 460 px to go takes 500 ms, and
			// 100 px takes 200 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 500));
			invalidate();
		}
		// Listeners hear nothing when the index is unchanged, though the scroll still settles onto
		// that screen.
		if (changed) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(screen);
			}
			if (screenChangeListener != null) {
				screenChangeListener.onScreenChanged(screen);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			lastMotionY = ev.getY();
			// A touch that lands while a snap is still running counts as a drag at once, so the
			// finger catches the moving pages.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - lastMotionX);
			// Only a move beyond the slop that is wider than it is tall claims the gesture;
			// otherwise the children keep it.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - lastMotionY)) {
				startDrag(ev.getX());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	private void startDrag(float x) {
		dragging = true;
		scrolling = true;
		lastMotionX = x;
		// Stops parent views from taking the gesture once the drag has started.
		getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (locked || getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - lastMotionX) > touchSlop) {
				startDrag(x);
			}
			if (dragging) {
				int maxScroll = (getChildCount() - 1) * getWidth();
				int target = (int) (getScrollX() + lastMotionX - x);
				// The scroll follows the finger, clamped between the first and last screen.
				scrollTo(Math.max(0, Math.min(target, maxScroll)), 0);
				lastMotionX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, which goes back one screen.
			if (velocity > SNAP_VELOCITY) {
				snapToScreen(currentScreen - 1);
			} else if (velocity < -SNAP_VELOCITY) {
				snapToScreen(currentScreen + 1);
			} else {
				// Nearest screen by rounding: with width 480, scrollX 700 gives 940 / 480 = 1, and
				// scrollX 730 gives 2. The width is guarded against 0 before layout.
				snapToScreen((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}
}
