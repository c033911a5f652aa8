/*
 * Task screen on the shared tab layout. It sets up the top bar with the task-record button, adds a
 * TaskFragment, wires the tab bar and marks the third tab. On the first visit, a posted
 * TaskTipRunnable calls showTaskTip, which records the visit and covers the screen with a tip
 * popup.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.view.TopView;

/**
 * 赚积分: the task list with the sign-in header, the task-record button and the bottom tab bar.
 * This screen is the third tab; the other tabs leave it.
 */
public class TaskActivity extends TabBarActivity {

	TopView titleBar;
	/**
	 * Kept as a field because the tip popup is anchored to it.
	 */
	private LinearLayout contentLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_manage);

		titleBar = (TopView) findViewById(R.id.topview);
		titleBar.setTitle(getString(R.string.task_title));
		titleBar.setActivity(this);
		titleBar.setRightText(getString(R.string.task_record));
		titleBar.getRightButton().setBackgroundResource(R.drawable.selector_task_record);
		titleBar.showRightButton();
		titleBar.setRightButtonListener(new TaskRecordClickListener(this));

		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		contentLayout.addView(new TaskFragment(this).getView(), AppConfig.matchParams);

		initTabBar();

		// All four tabs, the current third one included, get a TaskNavClickListener.
		findViewById(R.id.layout_first).setOnClickListener(new TaskNavClickListener(this));
		findViewById(R.id.layout_second).setOnClickListener(new TaskNavClickListener(this));
		findViewById(R.id.layout_third).setOnClickListener(new TaskNavClickListener(this));
		findViewById(R.id.layout_fifth).setOnClickListener(new TaskNavClickListener(this));

		selectTab(thirdTabIcon, thirdTabText);
		updateEarnTip();

		// The first visit explains the screen; a popup needs the attached window, hence the post.
		if (PrefsUtil.getCount("task_tip") == 0) {
			contentLayout.post(new TaskTipRunnable(this));
		}
	}

	/** Shows the first-visit tip over the screen once; a touch closes it. */
	static void showTaskTip(TaskActivity activity) {
		// The posted call may run after the activity has begun to close; no popup is shown then.
		if (activity.isFinishing()) {
			return;
		}
		// The flag is written before the popup shows, so the tip appears at most once, even if the
		// screen is left while the tip is open.
		PrefsUtil.putInt("task_tip", 1);
		View tipView = activity.getLayoutInflater().inflate(R.layout.task_tip, null);
		PopupWindow popup = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tipView.setOnTouchListener(new TaskPopupTouchListener(activity, popup));
		popup.showAtLocation(activity.contentLayout, Gravity.CENTER, 0, 0);
	}
}
