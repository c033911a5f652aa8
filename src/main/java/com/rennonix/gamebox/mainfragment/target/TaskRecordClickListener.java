/*
 * Handles the record button on the task screen: it opens TaskRecordActivity for a logged-in player
 * or LoginActivity otherwise, then resets the title bar's right button background.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.phone.activity.LoginActivity;

/**
 * 任务记录
 * 
 * 
 */
final class TaskRecordClickListener implements View.OnClickListener {

	final TaskActivity activity;

	TaskRecordClickListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View btnTaskRecord) {
		Intent intent = new Intent();
		// Records belong to an account, so a logged-out player gets the login screen instead.
		intent.setClass(activity, AppState.loggedIn && AppState.player != null ? TaskRecordActivity.class : LoginActivity.class);
		activity.startActivity(intent);
		// The background reset runs after either activity is started, whichever screen opened.
		activity.titleBar.getRightButton().setBackgroundResource(R.drawable.selector_task_record);
	}

}
