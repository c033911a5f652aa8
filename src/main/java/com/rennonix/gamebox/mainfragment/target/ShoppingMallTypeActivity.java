/*
 * Shop category screen on the shared tab layout. It builds the top bar with the exchange-code
 * button, the category fragment, the link to the score screen and the tab bar, then marks the
 * second tab.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.view.TopView;

/**
 * 积分商城: the shop categories and the player's score, with the bottom tab bar. This screen is
 * the second tab; the other tabs leave it.
 */
public class ShoppingMallTypeActivity extends TabBarActivity {
	private ShoppingMallTypeFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_manage);

		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.shoppingmall_title));
		topView.setActivity(this);
		topView.setRightText(getString(R.string.shoppingmall_exchange_code));
		topView.showRightButton();
		topView.getRightButton().setOnClickListener(new ShoppingMallExchangeClickListener(this));

		fragment = new ShoppingMallTypeFragment(this);
		((LinearLayout) findViewById(R.id.layout_content)).addView(fragment.getView(), AppConfig.matchParams);
		findViewById(R.id.layout_myrich).setOnClickListener(v -> startActivity(new Intent(this, ScoreActivity.class)));

		// Must run after setContentView and before selectTab, which uses the tab fields it fills.
		initTabBar();

		// No listener goes on the second tab, the one this screen marks as selected.
		findViewById(R.id.layout_first).setOnClickListener(new ShoppingMallNavClickListener(this));
		findViewById(R.id.layout_third).setOnClickListener(new ShoppingMallNavClickListener(this));
		findViewById(R.id.layout_fifth).setOnClickListener(new ShoppingMallNavClickListener(this));

		selectTab(secondTabIcon, secondTabText);
		updateEarnTip();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the score again on every return to this screen, not only at creation.
		fragment.refreshScore();
	}
}
