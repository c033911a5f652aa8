/*
 * Handles taps and swipe-dismissals on MessagesActivity's chat list. A tap opens ChatActivity for
 * that chat's account number. A dismissal deletes each dismissed position through the activity,
 * switches to the empty-state visibility once no chats remain, and refreshes the adapter.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamewoo.chat.activity.ChatActivity;
import com.rennonix.gamewoo.swipelistview.SwipeItemListener;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ChatBean;
import com.tortetra.gamebox.util.BroadcastUtil;

final class MessageSwipeListener extends SwipeItemListener
{
	final MessagesActivity activity;
	
	MessageSwipeListener(MessagesActivity messagesactivity)
	{
		super();
		activity = messagesactivity;
	}
	
	@Override
	public final void onItemClicked(int position)
	{
		super.onItemClicked(position);
		// The intent is built on the application context but launched through BroadcastUtil with
		// the activity.
		Intent intent = new Intent(AppState.appContext, ChatActivity.class);
		// The item at the tapped position is cast to ChatBean, and only its accountNum is passed
		// on to ChatActivity.
		ChatBean chat = (ChatBean)activity.adapter.getItem(position);
		
		String accountNum = chat.accountNum;
		intent.putExtra("accountNum", accountNum);
		BroadcastUtil.startActivity(activity, intent);
	}

	@Override
	public final void onItemsDismissed(int[] positions)
	{
		// Positions go to deleteChat one at a time in array order. An empty array deletes nothing
		// but still runs the emptiness check and the adapter refresh.
		int position = 0;
		for (int i = 0; i < positions.length; i++) {
			position = positions[i];
			activity.deleteChat(position);
		}
		// Once the last chat is gone, the visibility pair is set to (GONE, VISIBLE), the reverse of
		// what ChatLoadTask sets.
		if (activity.chatList.chatBeans.isEmpty())
			activity.setViewVisibility(View.GONE, View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
	}	
}
