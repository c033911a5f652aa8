/*
 * Order list screen whose title and ExchangeFragment both follow the "type" extra, read once in
 * onCreate.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.os.Bundle;
import android.view.ViewGroup;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.TopView;

/**
 * The player's exchange orders: extra "type" 1 = shipped, 0 = waiting to be shipped.
 */
public class ScoreHistoryActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_normal_noscrollview);
		// A missing extra gives 1, the shipped orders. Any other number, not only 0, gets the
		// unfinished title, while the fragment still receives the raw value.
		int type = getIntent().getIntExtra("type", 1);
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(type == 1 ? R.string.orders_finished : R.string.orders_unfinished));
		topView.setActivity(this);
		((ViewGroup) findViewById(R.id.layout_content)).addView(
				new ExchangeFragment(this, type).getRootView(), AppConfig.matchParams);
	}
}
