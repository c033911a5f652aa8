/*
 * Base for screens on layout_manage that holds their bottom tab bar. Subclasses call initTabBar
 * after setContentView, then selectTab for their own tab and updateEarnTip. The tab fields stay
 * null until initTabBar runs, so calling the other methods first throws NullPointerException.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * The bottom tab bar of layout_manage, shared by the shop and task screens.
 */
abstract class TabBarActivity extends BaseActivity {

	/**
	 * There is no fourth tab here; the ids run first, second, third and fifth.
	 */
	Button firstTabIcon, secondTabIcon, thirdTabIcon, fifthTabIcon;
	TextView firstTabText, secondTabText, thirdTabText, fifthTabText;
	private ImageView earnTipIcon;
	private ColorStateList normalTabColor, selectedTabColor;

	/** Looks up the tabs after setContentView; the download tab's dot follows "manage_tip". */
	final void initTabBar() {
		firstTabIcon = (Button) findViewById(R.id.bt_tab_first);
		secondTabIcon = (Button) findViewById(R.id.bt_tab_second);
		thirdTabIcon = (Button) findViewById(R.id.bt_tab_third);
		fifthTabIcon = (Button) findViewById(R.id.bt_tab_fifth);
		firstTabText = (TextView) findViewById(R.id.txt_first);
		secondTabText = (TextView) findViewById(R.id.txt_second);
		thirdTabText = (TextView) findViewById(R.id.txt_third);
		fifthTabText = (TextView) findViewById(R.id.txt_fifth);
		earnTipIcon = (ImageView) findViewById(R.id.img_earntip);
		// The download dot is set once here from the count and is not refreshed later in this
		// class.
		findViewById(R.id.img_manage).setVisibility(
				PrefsUtil.getCount("manage_tip") > 0 ? View.VISIBLE : View.GONE);
		normalTabColor = getResources().getColorStateList(R.color.tab_normal);
		selectedTabColor = getResources().getColorStateList(R.color.tab_hover);
	}

	/** Marks one tab; pass the icon and text of the same tab. */
	final void selectTab(Button tabIcon, TextView tabText) {
		// All four tabs are cleared before the chosen one is marked, so only one stays
		// highlighted.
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
		// The check runs the other way from manage_tip: a count of 0 shows the dot, and 1 or more
		// hides it.
		earnTipIcon.setVisibility(PrefsUtil.getCount("earn_tip") > 0 ? View.GONE : View.VISIBLE);
	}
}
