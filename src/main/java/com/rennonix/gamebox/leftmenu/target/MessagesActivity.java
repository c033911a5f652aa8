/*
 * Lists stored chat conversations in a swipe list, where a left swipe can dismiss a row.
 * ChatLoadTask loads the chats in the background into chatList.chatBeans. The adapter is given
 * that same list. Deletion goes through deleteChat, which removes a row from the database first
 * and from the list only if that succeeded. A chat-message receiver is registered in onResume and
 * removed in onPause, and chats are reloaded on every resume.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.rennonix.gamewoo.R;
import com.rennonix.gamewoo.swipelistview.SwipeChatAdapter;
import com.rennonix.gamewoo.swipelistview.SwipeListView;
import com.tortetra.gamebox.bean.ChatBean;
import com.tortetra.gamebox.bean.ChatListBean;
import com.tortetra.gamebox.db.MessageDbHelper;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.view.NoDataView;
import com.tortetra.gamebox.view.TopView;

public class MessagesActivity extends BaseActivity
{
	// 视图
	private TopView topView;
	private ChatMessageReceiver chatReceiver; // 接收广播
	private IntentFilter receiverFilter;
	private SwipeListView listView;
	private LinearLayout emptyView;
	
	// 数据
	SwipeChatAdapter adapter;
	// 好友 下的消息
	ChatListBean chatList;
	// 消息数据库管理器
	MessageDbHelper chatDataManager;
	
	// layout_message 屏宽
	public static int screenWidth;
	
	/**
	 * Starts a new ChatLoadTask on each call; it runs on create and again on every resume.
	 */
	final void loadChats()
	{
		final ChatLoadTask loadTask = new ChatLoadTask(this);
		loadTask.execute();
	}
	
	/**
	 * 改变页面属性
	 * 
	 * @param listState
	 * @param emptyState
	 */
	final void setViewVisibility(int listState, int emptyState)
	{
		listView.setVisibility(listState);
		emptyView.setVisibility(emptyState);
	}
	
	public final void deleteChat(int position)
	{
		try
		{
			// The position indexes both the adapter and chatList.chatBeans, because the adapter
			// was built on that same list.
			ChatBean chat = adapter.getItem(position);
			if (chat != null && chatDataManager.deleteChat(chat))
			{
				// Runs only if the database delete succeeded; errors such as an out-of-range
				// position are printed and the list is left as it was.
				chatList.chatBeans.remove(position);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		/* 界面 */
		setContentView(R.layout.layout_message);
		// 界面初始化
		topView = (TopView) findViewById(R.id.topview);
		/* 界面初始化 */
		listView = (SwipeListView) findViewById(R.id.lv_message);
		/* 空数据界面 */
		emptyView = (LinearLayout) findViewById(R.id.ll_nomessage);
		topView.setTitle("消息");
		topView.setActivity(this);
		
		chatDataManager = new MessageDbHelper();
		// 初始化聊天数据
		chatList = new ChatListBean();
		// 加载聊天消息
		loadChats();
		
		listView.setDivider(null);
		// Stored in a public static field so other code can read the width after this activity has
		// been created.
		screenWidth = this.getResources().getDisplayMetrics().widthPixels; // 屏宽
		adapter = new SwipeChatAdapter(this, chatList.chatBeans, listView);
		listView.setAdapter(adapter);
		listView.setSwipeListViewListener(new MessageSwipeListener(this));
		listView.enableSwipeLeft();
		listView.enableDismissOnSwipe();
		// Integer math comes first: a 1080-pixel width gives 1080 * 2 / 3 = 720, and then 720.0 as
		// the swipe offset.
		listView.setOffsetLeft((float) (screenWidth * 2 / 3));
		listView.enableSlideAnimation();
		listView.enableCloseOnScroll();
		
		NoDataView view = new NoDataView(this);
		view.setHintText("没有相关消息,赶紧去聊天吧！");
		view.setHintImage(R.drawable.img_nomessage);
		emptyView.addView(view);
		
		// Checked right after the load task has started, so the result depends on what chatBeans
		// holds at that moment.
		if (!chatList.chatBeans.isEmpty())
			setViewVisibility(View.VISIBLE, View.GONE);
		else setViewVisibility(View.GONE, View.VISIBLE);
		
		// 注册广播
		receiverFilter = new IntentFilter();
		// Only the filter is built here; the receiver is registered in onResume, which always
		// follows onCreate.
		receiverFilter.addAction("com.rennonix.gamewoo.broadcast.message.chat");
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Pairs with the registration in onResume; any exception from unregistering is printed
			// and ignored.
			unregisterReceiver(chatReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// 注册广播
		chatReceiver = new ChatMessageReceiver(this);
		registerReceiver(chatReceiver, this.receiverFilter);
		
		loadChats();
	}
}
