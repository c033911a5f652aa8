/*
 * Sets the lock on InfoPage's pageLayout when a finger goes down on a screenshot and clears it
 * when the touch ends.
 */
package com.tortetra.gamebox.info.page;

import android.view.MotionEvent;
import android.view.View;

/**
 * Locks the details pages while a screenshot is touched, so a sideways drag moves the strip and
 * not the page. Returns false so taps still reach the photo.
 */
final class PhotoTouchListener implements View.OnTouchListener {
	final InfoPage page;

	PhotoTouchListener(InfoPage page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Does nothing when setScreenLayout was never called, so the pages are never locked.
		if (page.pageLayout != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				page.pageLayout.setLocked(true);
				break;
			case MotionEvent.ACTION_UP:
			// CANCEL unlocks as well; otherwise a gesture taken over by a parent view would leave
			// the pages locked.
			case MotionEvent.ACTION_CANCEL:
				page.pageLayout.setLocked(false);
				break;
			}
		}
		return false;
	}
}
