/*
 * Dismisses the given popup when a touch on the view is released. Returning true consumes every
 * touch event, so none reach the views beneath.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class TaskPopupTouchListener implements View.OnTouchListener {
    final TaskActivity activity;
    private final PopupWindow popup;

    TaskPopupTouchListener(TaskActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_UP:
                popup.dismiss();
        }
        return true;
    }
}
