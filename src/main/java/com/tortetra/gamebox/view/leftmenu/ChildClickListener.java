/*
 * Turns a tap on a left-menu child row, identified by group and child position, into an action on
 * the panel's activity. In group 0 the rows share the app as plain text, open the exchange record
 * (or the login screen when no player is signed in), and open the coin rule, guide, feedback,
 * notice and about screens. In group 1 they open the cooperation and contact screens. Positions
 * follow the order of MenuAdapter's childTitles, so reordering rows there means reordering the
 * cases here. Returning true marks every tap as handled, including positions no case matches.
 */
package com.tortetra.gamebox.view.leftmenu;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.rennonix.gamebox.leftmenu.target.AboutActivity;
import com.rennonix.gamebox.leftmenu.target.ContactAcitivy;
import com.rennonix.gamebox.leftmenu.target.CooperationActivity;
import com.rennonix.gamebox.leftmenu.target.ExchangeActivity;
import com.rennonix.gamebox.leftmenu.target.FeedbackActivity;
import com.rennonix.gamebox.guide.activity.GuideActivity;
import com.rennonix.gamebox.leftmenu.target.NoticeActivity;
import com.rennonix.gamebox.leftmenu.target.ScoreRuleActivity;
import com.rennonix.gamebox.util.ActivityNavigator;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppConfig;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.phone.activity.LoginActivity;

final class ChildClickListener implements ExpandableListView.OnChildClickListener
{
	/**
	 * Every launch goes through panel.activity. Only LeftPanelLayout's Activity constructor sets
	 * that field.
	 */
	final LeftPanelLayout panel;


	ChildClickListener(final LeftPanelLayout panel)
	{
		this.panel = panel;
	}


	@Override
	public final boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition,
			final int childPosition, final long id)
	{
		switch (groupPosition)
		{
			case 0:
				switch (childPosition)
				{
					case 0:// 分享
						final Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, panel.activity.getString(R.string.share_title));
						shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareSlogan);
						// The chooser lets the user pick any app that accepts plain text, with the
						// activity title as the chooser heading.
						panel.activity.startActivity(Intent.createChooser(shareIntent, panel.activity.getTitle()));
						break;
					case 1:// 兑换记录
						// Both checks must pass. A true loggedIn flag with a null player still
						// goes to login.
						if (!AppState.loggedIn || (AppState.player == null))
						{
							ActivityNavigator.startActivityWithTransition(panel.activity, LoginActivity.class);
						}
						else
						{
							ActivityNavigator.startActivityWithTransition(panel.activity, ExchangeActivity.class);
						}
						break;
					case 2:// 金币规则
						ActivityNavigator.startActivityWithTransition(panel.activity, ScoreRuleActivity.class);
						break;
					case 3:// 新手指南
						ActivityNavigator.startActivityWithTransition(panel.activity, GuideActivity.class);
						break;
					case 4:// 意见反馈
						ActivityNavigator.startActivityWithTransition(panel.activity, FeedbackActivity.class);
						break;
					case 5:// 系统公告
						ActivityNavigator.startActivityWithTransition(panel.activity, NoticeActivity.class);
						break;
					case 6:// 关于
						ActivityNavigator.startActivityWithTransition(panel.activity, AboutActivity.class);
						break;
				}
				break;
			case 1:
				switch (childPosition)
				{
					case 0:// 商务合作
						ActivityNavigator.startActivityWithTransition(panel.activity, CooperationActivity.class);
						break;
					case 1:// 客服热线
						ActivityNavigator.startActivityWithTransition(panel.activity, ContactAcitivy.class);
						break;
				}
				break;
		}
		return true;
	}
}
