/*
 * Score screen: a top bar and a ScoreFragment in the no-scroll layout, with the fragment's account
 * display refreshed on every resume.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.Bundle;
import android.view.ViewGroup;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

/**
 * 积分页: the account bar and the score menu (collection, orders, score rules).
 */
public class ScoreActivity extends BaseActivity {

	/**
	 * Kept as a field because onResume needs the same fragment that onCreate added.
	 */
	private ScoreFragment scoreFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_normal_noscrollview);
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.score_title));
		topView.setActivity(this);
		// Created before onResume first runs, so the refresh there always has a fragment.
		scoreFragment = new ScoreFragment(this);
		((ViewGroup) findViewById(R.id.layout_content)).addView(
				scoreFragment.getRootView(), AppConfig.matchParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The account may have changed on the login or account screens.
		scoreFragment.refreshAccount();
	}
}
