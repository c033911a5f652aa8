package com.rennonix.gamebox.mainfragment.target;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.PrefsUtil;
import com.tortetra.gamebox.view.TopView;

/**
 * 积分商城: the shop categories and the player's score, with the bottom tab bar. This screen is
 * the second tab; the other tabs leave it.
 */
public class ShoppingMallTypeActivity extends BaseActivity {

	Button firstTabIcon, secondTabIcon, thirdTabIcon, fifthTabIcon;
	TextView firstTabText, secondTabText, thirdTabText, fifthTabText;
	private ImageView earnTipIcon;
	private ColorStateList normalTabColor, selectedTabColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_manage);

		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(getString(R.string.shoppingmall_title));
		topView.bindActivity(this);
		topView.setRightText(getString(R.string.shoppingmall_exchange_code));
		topView.showRightButton();
		topView.getRightButton().setOnClickListener(new ShoppingMallExchangeClickListener(this));

		((LinearLayout) findViewById(R.id.layout_content)).addView(
				new ShoppingMallTypeFragment(this).getView(), AppConfig.matchParams);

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

		findViewById(R.id.layout_first).setOnClickListener(new ShoppingMallNavClickListener(this, (byte) 0));
		findViewById(R.id.layout_third).setOnClickListener(new ShoppingMallNavClickListener(this, (byte) 0));
		findViewById(R.id.layout_fifth).setOnClickListener(new ShoppingMallNavClickListener(this, (byte) 0));

		selectTab(secondTabIcon, secondTabText);
		updateEarnTip();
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
}
