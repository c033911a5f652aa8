// Stand-in for the SlidingMenu library's SlidingFragmentActivity (not served as a jar by Maven Central).
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

/**
 * A FragmentActivity whose content view and behind (menu) view share one SlidingMenu container,
 * installed as the window content on the first setContentView/setBehindContentView call.
 */
public class SlidingFragmentActivity extends FragmentActivity {

	/** Takes the Back key while the menu is closed (this fork's hook). */
	public interface OnBackListener {
		void onBack();
	}

	private SlidingMenu slidingMenu;
	private boolean attached;
	private OnBackListener backListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/**
	 * Nothing checks that both views were set; the library's helper throws IllegalStateException
	 * in onPostCreate when setContentView or setBehindContentView was never called.
	 */
	private void attach() {
		if (!attached) {
			attached = true;
			super.setContentView(slidingMenu);
		}
	}

	@Override
	public void setContentView(int layoutResId) {
		setContentView(getLayoutInflater().inflate(layoutResId, null));
	}

	@Override
	public void setContentView(View view) {
		attach();
		slidingMenu.setContent(view);
	}

	public void setBehindContentView(View view) {
		attach();
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	/** Sets the Back key hook. */
	public void a(OnBackListener listener) {
		backListener = listener;
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else if (backListener != null) {
			backListener.onBack();
		} else {
			super.onBackPressed();
		}
	}
}
