/*
 * Lists the logged-in account's friends from local storage. onCreate builds the list once, with
 * refresh and load-more off and a NoDataView hint for an empty list. It also sends the right
 * button to the nearby search. onResume reloads the rows from FriendDbHelper every time the screen
 * shows, and that is the only place data is set.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.rennonix.gamewoo.R;
import com.rennonix.gamewoo.chat.view.ChatListAdapter;
import com.tortetra.gamebox.bean.PlayerListBean;
import com.tortetra.gamebox.db.FriendDbHelper;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.ui.PullToRefreshView;
import com.tortetra.gamebox.view.NoDataView;
import com.tortetra.gamebox.view.TopView;

/**
 * 我的好友: the friends stored for the logged-in account; a row opens the player's page, the
 * right button searches for players nearby.
 */
public class FriendsActivity extends BaseActivity
{
	private PullToRefreshView friendList;
	/**
	 * The adapter is package-visible and also needs the list view, which it gets right after the
	 * list is built.
	 */
	ChatListAdapter listAdapter;
	private FriendDbHelper friendManager;
	
	/**
	 * 附近的人
	 */
	static void openNearby(FriendsActivity activity)
	{
		// Starts the nearby-person search with an explicit intent.
		Intent intent = new Intent();
		intent.setClass(activity, SearchNearByPersonActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_normal_noscrollview);
		
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("我的好友");
		topView.setActivity(this);
		topView.setRightText("附近");
		topView.showRightButton();
		topView.setRightButtonListener(new FriendsClickListener(this));
		
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		contentLayout.setBackgroundResource(R.color.white);
		NoDataView noDataView = new NoDataView(this);
		noDataView.setHintText("还没有好友，去看看附近的人吧");
		// The adapter starts with no data. It is given the list view only after PullToRefreshView
		// creates it, so this order matters.
		listAdapter = new ChatListAdapter(this, null, contentLayout);
		friendList = new PullToRefreshView(null, listAdapter, noDataView);
		listAdapter.setListView(friendList.getListView());
		friendList.getListView().setOnItemClickListener(new FriendItemClickListener(this));
		// Both pulls are off, because the data comes only from the database in onResume.
		friendList.setRefreshEnabled(false);
		friendList.setLoadMoreEnabled(false);
		contentLayout.addView(friendList.getView());
		
		// onResume uses the helper, and it runs after onCreate, so creating the helper last is
		// enough.
		friendManager = new FriendDbHelper();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// A friend added or deleted on a player's page shows on return.
		friendList.setDataList(PlayerListBean.getListViewAdapterBeans(friendManager.loadFriends()));
	}
}
