/*
 * Shows a four-page swipeable introduction and then opens the main screen. onCreate builds the
 * pages, adds one indicator dot per page, and attaches a pager adapter and a page-change listener.
 * Both get the activity itself, so they can reach the shared pages and dots fields. The last page
 * has a confirm button and a root click handler. enterMain counts launches, restores the cached
 * account from the second launch on, and then replaces this activity with LeftMenuMainActivity.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altetro.sliding2.LeftMenuMainActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.CryptoUtil;
import com.tortetra.gamebox.util.ImageUtils;
import com.tortetra.gamebox.util.ObjectCacheUtil;
import com.tortetra.gamebox.util.PreferenceUtil;

import java.util.ArrayList;

public class GuideActivity extends Activity
{
	/**
	 * Holds the pages; it is filled only once setContentView has been called on guideView.
	 */
	private ViewPager viewPager;
	
	/**
	 * Must be created before initPages runs, because initPages appends to it; onDestroy clears it.
	 */
	ArrayList<View> pages;
	/**
	 * One indicator per page, sized from pages.size() after initPages, so four entries.
	 */
	ImageView[] dots;
	private ViewGroup dotContainer,guideView;
	private ImageView currentDot;
	
	/**
	 * 初始化页面
	 */
	private void initPages()
	{
		ViewGroup page = null;
		// Pages 0, 1 and 2 share the guide_item layout and differ only in their background bitmap.
		for(int i=0;i<3;i++)
		{
			page = (ViewGroup)AppState.layoutInflater.inflate(R.layout.guide_item, null);
			
			ImageView background = (ImageView)page.findViewById(R.id.img_bg);
			switch (i)
			{
				case 0:
					background.setImageBitmap(ImageUtils.loadRawBitmap(R.drawable.first));
					break;
				case 1:
					background.setImageBitmap(ImageUtils.loadRawBitmap(R.drawable.second));
					break;
				default:
					background.setImageBitmap(ImageUtils.loadRawBitmap(R.drawable.third));
					break;
			}
			
			pages.add(page);
		}
		
		// The fourth page uses a separate layout because it carries the confirm button.
		page = (ViewGroup)AppState.layoutInflater.inflate(R.layout.guide_item_last, null);
		
		((ImageView)page.findViewById(R.id.img_bg)).setBackgroundResource(R.drawable.fourth);
		pages.add(page);
		
		// Both the confirm button and a tap anywhere on the last page lead out of the guide.
		page.findViewById(R.id.btn_confrim).setOnClickListener(new GuideClickListener(this));
		page.setOnClickListener(new GuideRootClickListener(this));
	}
	
	/**
	 * 进入主界面，非首次使用时恢复缓存的账号
	 */
	static void enterMain(GuideActivity activity)
	{
		// The launch count is incremented and saved before the cache is read, so a launch still
		// counts if the restore below throws.
		int used = PreferenceUtil.getInt("used") + 1;
		PreferenceUtil.putInt("used", used);
		try
		{
			// Example: a stored count of 1 becomes 2 here, so the cached player is restored; a
			// result of 1 instead wipes the cache.
			if (used > 1)
			{
				PlayerBean player = (PlayerBean) ObjectCacheUtil.readObject(ObjectCacheUtil.getPlayerCachePath());
				if (player != null)
				{
					player.password = CryptoUtil.decrypt(player.password);
					// A restored player whose account or decrypted password is empty leaves
					// AppState untouched and the user logged out.
					if (!"".equals(player.accountNum) && !"".equals(player.password))
					{
						AppState.player = player;
						BroadcastUtil.sendBroadcast("com.rennonix.gamewoo.broadcast.login");
						AppState.loggedIn = true;
						PreferenceUtil.putString("player_accountNum", player.accountNum);
					}
				}
			}
			else
			{
				// 首次使用，清除缓存的账号
				ObjectCacheUtil.writeObject(null, ObjectCacheUtil.getPlayerCachePath());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Runs even when the restore threw, so the guide always hands over to the main screen and
		// finishes.
		Intent intent = new Intent();
		intent.setClass(activity, LeftMenuMainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LayoutInflater inflater	= this.getLayoutInflater();
		pages = new ArrayList<View>();
		initPages();
		// Sized after initPages so it matches the four pages exactly.
		dots = new ImageView[pages.size()];
		guideView = (ViewGroup)inflater.inflate(R.layout.guide, null);
		dotContainer = (ViewGroup)guideView.findViewById(R.id.viewGroup);
		viewPager = (ViewPager)guideView.findViewById(R.id.guidePages);
		//加小圆点，指示器
		for (int i = 0; i < pages.size(); i++)
		{
			currentDot = new ImageView(this);
			// Each dot is 7×7 pixels with 50 pixels of horizontal padding.
			currentDot.setLayoutParams(new LinearLayout.LayoutParams(7,7));
			currentDot.setPadding(50, 0, 50, 0);
			dots[i] = currentDot;
			dotContainer.addView(dots[i]);
		}
		
		setContentView(guideView);
		// The adapter and listener are set after setContentView, once pages and dots are fully
		// populated.
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		dotContainer.clearDisappearingChildren();
		viewPager.clearDisappearingChildren();
		pages.clear();
		super.onDestroy();
	}
}
