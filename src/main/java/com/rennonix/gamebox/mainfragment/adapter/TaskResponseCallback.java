/*
 * Handles a reward-claim reply: reads the TaskStats in the message and works on the adapter
 * reached through the click listener.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.GameTaskInfoBean;
import com.tortetra.gamebox.bean.TaskResponse;
import com.tortetra.gamebox.loader.TaskStats;

/**
 * Reply to a reward claim: on success the record is finished, the score grows and the screens
 * showing the score are told through the login broadcast.
 */
final class TaskResponseCallback implements Handler.Callback {
	final TaskRecordClickListener listener;
	private final GameTaskInfoBean bean;

	TaskResponseCallback(TaskRecordClickListener listener, GameTaskInfoBean bean) {
		this.listener = listener;
		this.bean = bean;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		TaskStats stats = (TaskStats) msg.obj;
		TaskRecordAdapter adapter = listener.adapter;
		// A failed state or missing data only toasts the fetch error; the record and score stay
		// unchanged.
		if (stats.state != 0 || stats.data == null) {
			Toast.makeText(adapter.context, R.string.error_get_data_fail, Toast.LENGTH_SHORT).show();
			return true;
		}
		TaskResponse response = (TaskResponse) stats.data;
		if (response.result) {
			// The redraw below shows this row with its new status.
			bean.UserTaskStatus = 4;
			// For example, score 120 plus reward 30 gives 150, shown as "哦币：150".
			AppState.player.score += response.score;
			adapter.hintView.setText("哦币：" + AppState.player.score);
			adapter.notifyDataSetChanged();
			adapter.context.sendBroadcast(new Intent("com.rennonix.gamewoo.broadcast.login"));
		}
		// The server message shows whether or not the claim succeeded.
		Toast.makeText(adapter.context, response.msg, Toast.LENGTH_SHORT).show();
		return true;
	}
}
