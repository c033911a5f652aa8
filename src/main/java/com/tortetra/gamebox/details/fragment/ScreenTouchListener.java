/*
 * Watches touches on the detail screen's touch strip, logging each down, move and up, and clearing
 * the scroll view's touch state when a gesture starts or ends.
 */
package com.tortetra.gamebox.details.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.tortetra.gamebox.ui.GameLog;

final class ScreenTouchListener implements View.OnTouchListener {
    final GameBoxDetailFragment detailFragment;

    ScreenTouchListener(GameBoxDetailFragment f) {
        detailFragment = f;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                GameLog.logMessage("screenLayout down");
                detailFragment.scrollView.resetTouchState();
                break;
            case MotionEvent.ACTION_UP:
                GameLog.logMessage("screenLayout up");
                detailFragment.scrollView.resetTouchState();
                break;
            case MotionEvent.ACTION_MOVE:
                GameLog.logMessage("screenLayout move");
                break;
        }

        // Returning false leaves the event unconsumed, so the strip's own touch handling still
        // runs.
        return false;
    }
}
