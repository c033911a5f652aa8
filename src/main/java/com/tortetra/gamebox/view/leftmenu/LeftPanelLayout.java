/*
 * Builds the left navigation panel: a header with the signed-in player's name, coin score and
 * avatar, above an expandable menu fed by MenuAdapter. Login state is read from AppState in
 * refreshUserInfo and in onClick. Tapping the header opens the account screen when signed in and
 * the login screen otherwise. Child taps go to ChildClickListener and group taps to
 * GroupClickListener, and both hold this panel. The header only changes when refreshUserInfo runs,
 * so it must be called again after login state changes.
 */
package com.tortetra.gamebox.view.leftmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamebox.account.activity.AccountActivity;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.phone.activity.LoginActivity;
import com.tortetra.gamebox.util.BroadcastUtil;
import com.tortetra.gamebox.util.DrawableLoader;
import com.tortetra.gamebox.util.ImageUtils;

public class LeftPanelLayout extends FrameLayout implements Handler.Callback, View.OnClickListener
{
	/**
	 * Set only by the Activity constructor; the XML constructor leaves it null. ChildClickListener
	 * starts screens through it.
	 */
	Activity activity;
	private LinearLayout contentLayout;
	private Context context;
	private DrawableLoader imageLoader;
	private MenuAdapter menuAdapter;
	private ExpandableListView menuList;
	private TextView scoreText;
	private LinearLayout scoreLayout;
	public ImageView logoImage;
	public TextView titleText;
	private LinearLayout headerLayout;


	public LeftPanelLayout(final Activity context)
	{
		super(context);
		this.context = context;
		activity = context;
		initViews();
	}


	public LeftPanelLayout(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}


	private void initViews()
	{
		imageLoader = new DrawableLoader(context);


		// Inflated with a null root, so layout params from the XML root are dropped and addView
		// gives the panel default ones.
		final ViewGroup panel = (ViewGroup)AppState.layoutInflater.inflate(R.layout.left_panel, null);
		addView(panel);
		menuList = (ExpandableListView)panel.findViewById(R.id.el_menu);
		headerLayout = (LinearLayout)AppState.layoutInflater.inflate(R.layout.left_panel_topview, null);
		logoImage = (ImageView)headerLayout.findViewById(R.id.img_logo);
		titleText = (TextView)headerLayout.findViewById(R.id.txt_title);
		contentLayout = (LinearLayout)headerLayout.findViewById(R.id.layout_content);
		scoreText = (TextView)headerLayout.findViewById(R.id.txt_score);
		scoreLayout = (LinearLayout)headerLayout.findViewById(R.id.layout_score);

		contentLayout.setOnClickListener(this);

		// Needs the header views found above. Calling it before those lookups would hit null
		// fields.
		refreshUserInfo();
		menuAdapter = new MenuAdapter(getContext());
		// addHeaderView is called before setAdapter because older platform versions reject a
		// header added after the adapter.
		menuList.addHeaderView(headerLayout);
		menuList.setAdapter(menuAdapter);
		menuList.setDivider(getResources().getDrawable(R.drawable.line_left_panel_item));
		menuList.setDividerHeight(BroadcastUtil.dipToPx(context, 0.5f));
		menuList.setGroupIndicator(null);


		// The bound of 2 matches MenuAdapter's two groups. Because GroupClickListener swallows
		// group taps, both groups stay open.
		for (int i = 0; i < 2; i++)// 展开ExpandableListView
		{
			menuList.expandGroup(i);
		}

		menuList.setOnGroupClickListener(new GroupClickListener(this));

		menuList.setOnChildClickListener(new ChildClickListener(this));
	}


	public final void refreshUserInfo()
	{
		if (AppState.loggedIn && (AppState.player != null))
		{
			// An empty nickname falls back to the account number, e.g. "" shows the account
			// number, while any non-empty nickname is shown as is.
			if (!"".equals(AppState.player.nickName))
			{
				titleText.setText(AppState.player.nickName);
			}
			else
			{
				titleText.setText(AppState.player.accountNum);
			}
			// Shown again here because the logged-out branch hides it.
			scoreLayout.setVisibility(View.VISIBLE);
			scoreText.setText("\u54e6\u5e01\uff1a" + AppState.player.score);
			ImageUtils.displayAccountIconWithFallback(logoImage, AppState.player.logo, "accountIcon/", imageLoader,
					R.drawable.default_account);
		}
		else
		{
			titleText.setText("\u8bf7\u767b\u5f55");
			scoreLayout.setVisibility(View.GONE);
			logoImage.setBackgroundResource(R.drawable.default_account);
		}
	}


	@Override
	public boolean handleMessage(final Message msg)
	{
		// Returning false means this callback handles no message.
		return false;
	}


	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
			case R.id.layout_content:
				final Intent intent = new Intent();
				if (AppState.loggedIn && (AppState.player != null))
				{
					intent.setClass(context, AccountActivity.class);
				}
				else
				{
					intent.setClass(context, LoginActivity.class);
				}
				// Launched from the stored context, which is the hosting activity when the
				// Activity constructor built the panel.
				context.startActivity(intent);
				break;
		}
	}
}
