/*
 * Inflates the task_help layout and gives every touch on its layout_help view to a
 * TaskHelpTouchListener built with this activity.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.app.Activity;
import android.os.Bundle;

import com.rennonix.gamewoo.R;

/**
 * How tasks work, over the detail screen; a touch anywhere closes it.
 */
public class TaskHelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_help);
		findViewById(R.id.layout_help).setOnTouchListener(new TaskHelpTouchListener(this));
	}
}
