/*
 * Closes TaskHelpActivity when a touch is released, sliding it out to the right. Returning true
 * consumes every touch event, including those that do not close it.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.MotionEvent;
import android.view.View;

import com.rennonix.gamewoo.R;

final class TaskHelpTouchListener implements View.OnTouchListener {
	final TaskHelpActivity activity;
	TaskHelpTouchListener(TaskHelpActivity taskHelpActivity) {
		this.activity = taskHelpActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_UP:
			activity.finish();
			activity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
		return true;
	}

}
