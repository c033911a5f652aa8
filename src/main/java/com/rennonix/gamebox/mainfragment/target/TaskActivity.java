package com.rennonix.gamebox.mainfragment.target;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.view.TopView;

/**
 * 赚积分: the task list with the sign-in header, the task-record button and the bottom tab bar.
 * This screen is the third tab; the other tabs leave it.
 */
public class TaskActivity extends BaseActivity {

	TopView titleBar;
	Button firstTabIcon, secondTabIcon, thirdTabIcon, fifthTabIcon;
	TextView firstTabText, secondTabText, thirdTabText, fifthTabText;
	private ImageView earnTipIcon;
	private ColorStateList normalTabColor, selectedTabColor;
	private LinearLayout contentLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_manage);

		titleBar = (TopView) findViewById(R.id.topview);
		titleBar.setTitle(getString(R.string.task_title));
		titleBar.bindActivity(this);
		titleBar.setRightText(getString(R.string.task_record));
		titleBar.getRightButton().setBackgroundResource(R.drawable.selector_task_record);
		titleBar.showRightButton();
		titleBar.setRightButtonListener(new TaskRecordClickListener(this));

		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		contentLayout.addView(new TaskFragment(this).getView(), AppConfig.matchParams);

		firstTabIcon = (Button) findViewById(R.id.bt_tab_first);
		secondTabIcon = (Button) findViewById(R.id.bt_tab_second);
		thirdTabIcon = (Button) findViewById(R.id.bt_tab_third);
		fifthTabIcon = (Button) findViewById(R.id.bt_tab_fifth);
		firstTabText = (TextView) findViewById(R.id.txt_first);
		secondTabText = (TextView) findViewById(R.id.txt_second);
		thirdTabText = (TextView) findViewById(R.id.txt_third);
		fifthTabText = (TextView) findViewById(R.id.txt_fifth);
		earnTipIcon = (ImageView) findViewById(R.id.img_earntip);
		findViewById(R.id.img_manage).setVisibility(
				PrefsUtil.getCount("manage_tip") > 0 ? View.VISIBLE : View.GONE);
		normalTabColor = getResources().getColorStateList(R.color.tab_normal);
		selectedTabColor = getResources().getColorStateList(R.color.tab_hover);

		findViewById(R.id.layout_first).setOnClickListener(new TaskNavClickListener(this, (byte) 0));
		findViewById(R.id.layout_second).setOnClickListener(new TaskNavClickListener(this, (byte) 0));
		findViewById(R.id.layout_third).setOnClickListener(new TaskNavClickListener(this, (byte) 0));
		findViewById(R.id.layout_fifth).setOnClickListener(new TaskNavClickListener(this, (byte) 0));

		selectTab(thirdTabIcon, thirdTabText);
		updateEarnTip();

		// The first visit explains the screen; a popup needs the attached window, hence the post.
		if (PrefsUtil.getCount("task_tip") == 0) {
			contentLayout.post(new TaskRefreshRunnable(this));
		}
	}

	/** Marks one tab; pass the icon and text of the same tab. */
	final void selectTab(Button tabIcon, TextView tabText) {
		firstTabIcon.setSelected(false);
		secondTabIcon.setSelected(false);
		thirdTabIcon.setSelected(false);
		fifthTabIcon.setSelected(false);
		firstTabText.setTextColor(normalTabColor);
		secondTabText.setTextColor(normalTabColor);
		thirdTabText.setTextColor(normalTabColor);
		fifthTabText.setTextColor(normalTabColor);
		tabIcon.setSelected(true);
		tabText.setTextColor(selectedTabColor);
	}

	/** The earn tab's dot shows until "earn_tip" is positive. */
	final void updateEarnTip() {
		earnTipIcon.setVisibility(PrefsUtil.getCount("earn_tip") > 0 ? View.GONE : View.VISIBLE);
	}

	/** Shows the first-visit tip over the screen once; a touch closes it. */
	static void access$2300(TaskActivity activity) {
		if (activity.isFinishing()) {
			return;
		}
		PrefsUtil.putInt("task_tip", 1);
		View tipView = activity.getLayoutInflater().inflate(R.layout.task_tip, null);
		PopupWindow popup = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tipView.setOnTouchListener(new TaskPopupTouchListener(activity, popup));
		popup.showAtLocation(activity.contentLayout, Gravity.CENTER, 0, 0);
	}
}
