// Stand-in for the SlidingMenu library (jfeinstein10; not served as a jar by Maven Central): the menu/content container.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the behind (menu) view under the content view. Opening slides the content right by the
 * menu width (the container width less the behind offset), so the menu shows at the left.
 */
public class SlidingMenu extends FrameLayout {

	/** A swipe anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** No swipe opens the menu. */
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private final int touchSlop;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;
	private int touchMode = TOUCHMODE_FULLSCREEN;
	private float scrollScale;
	private float fadeDegree;
	private boolean fadeEnabled;
	private boolean open;
	private boolean dragging;
	private float downX;
	private float downY;
	private float lastX;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
		invalidate();
	}

	/** How much of the content stays visible while the menu is open. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		((LayoutParams) behind.getLayoutParams()).rightMargin = offset;
		behind.requestLayout();
	}

	public void setBehindScrollScale(float scale) {
		scrollScale = scale;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	/** TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE */
	public void setTouchModeAbove(int mode) {
		// Any mode but TOUCHMODE_NONE acts as full screen here, so 0 does too; in the library 0 is
		// TOUCHMODE_MARGIN, where only a swipe starting near the left edge opens the menu.
		touchMode = mode;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public boolean isMenuShowing() {
		return open;
	}

	public void toggle() {
		if (open) {
			showContent();
		} else {
			showMenu();
		}
	}

	/**
	 * Jumps to the open position at once; the library's showMenu() scrolls the content there with
	 * an animation.
	 */
	public void showMenu() {
		setOffset(menuWidth());
		if (!open) {
			open = true;
			if (openListener != null) {
				openListener.onOpen();
			}
		}
	}

	/**
	 * Also jumps back with no animation, unlike the library's showContent().
	 */
	public void showContent() {
		setOffset(0);
		if (open) {
			open = false;
			if (closeListener != null) {
				closeListener.onClose();
			}
		}
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void setOffset(float x) {
		above.setTranslationX(x);
		behind.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		behind.setTranslationX((x - menuWidth()) * scrollScale);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!dragging) {
			setOffset(open ? menuWidth() : 0);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		float x = above.getTranslationX();
		if (child == behind && fadeEnabled && x > 0 && menuWidth() > 0) {
			int alpha = (int) (fadeDegree * (1 - x / menuWidth()) * 255);
			canvas.save();
			canvas.clipRect(0, 0, x, getHeight());
			canvas.drawColor(alpha << 24);
			canvas.restore();
		} else if (child == above && shadow != null && x > 0) {
			shadow.setBounds((int) x - shadowWidth, 0, (int) x, getHeight());
			shadow.draw(canvas);
		}
		return result;
	}

	private boolean startDrag(float x, float y) {
		float dx = x - downX;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)
				&& (open ? dx < 0 : dx > 0 && touchMode != TOUCHMODE_NONE)) {
			dragging = true;
			lastX = x;
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// While open, the visible strip of content belongs to the menu: a tap there closes it.
			return open && downX >= above.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			return dragging || startDrag(ev.getX(), ev.getY());
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return open || touchMode != TOUCHMODE_NONE;
		case MotionEvent.ACTION_MOVE:
			if (dragging || startDrag(ev.getX(), ev.getY())) {
				float x = above.getTranslationX() + ev.getX() - lastX;
				setOffset(Math.max(0, Math.min(menuWidth(), x)));
				lastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Only the position decides here: past half the menu width opens, else closes; the
				// library also counts the fling speed.
				if (above.getTranslationX() > menuWidth() / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (open && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}
}
