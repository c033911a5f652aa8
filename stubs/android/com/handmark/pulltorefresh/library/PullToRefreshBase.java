// Stand-in for the handmark Android-PullToRefresh library (not on Maven Central): PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view. Pulling up past the end of it by more than 60 dp and letting go shows
 * "正在加载..." under it and calls the refresh listener, which loads the next page and then calls
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView footer;
	private final int touchSlop;
	private OnRefreshListener<T> listener;
	private boolean pullEnabled = true;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	/**
	 * Reads no pull attributes, so this stub only loads on a pull up from the end; the handmark
	 * library pulls from the start unless ptrMode or setMode() says otherwise.
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footer.setVisibility(GONE);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the wrapped view shows its last row, so a pull up can start. */
	protected abstract boolean isReadyForPull();

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Hides the footer at once, whereas the handmark library scrolls its loading view back out of
	 * sight.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		footer.setVisibility(GONE);
	}

	/** After the last page: the pull no longer loads. */
	public final void q() {
		pullEnabled = false;
	}

	private float pullThreshold() {
		return 60 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!pulling && pullEnabled && !refreshing && listener != null
					&& downY - ev.getY() > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			return pulling;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		boolean past = downY - ev.getY() > pullThreshold();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			footer.setVisibility(VISIBLE);
			footer.setText(past ? "松开加载更多" : "上拉加载更多");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (past && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				refreshing = true;
				footer.setText("正在加载...");
				listener.onRefresh(this);
			} else {
				footer.setVisibility(GONE);
			}
			return true;
		default:
			return true;
		}
	}
}
