/*
 * Loads the chat list of MessagesActivity off the UI thread through its chatDataManager, then
 * copies it into the list the adapter shows. It makes the list visible when chats exist and always
 * refreshes the adapter.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

final class ChatLoadTask extends AsyncTask 
{
	final MessagesActivity activity;

	ChatLoadTask(MessagesActivity messagesactivity)
	{
		super();
		activity = messagesactivity;
	}

	protected final Object doInBackground(Object params[])
	{
		return (ArrayList)activity.chatDataManager.getChatList();
	}

	protected final void onPostExecute(Object result)
	{
		ArrayList chats = (ArrayList)result;
		// The list the adapter shows is changed here, on the UI thread.
		if (chats != null)
		{
			activity.chatList.chatBeans.clear();
			activity.chatList.chatBeans.addAll(chats);
		}
		super.onPostExecute(chats);
		// A null result keeps the old chats, and an empty one changes no visibility, but both
		// still refresh the adapter.
		if (chats != null && !chats.isEmpty())
			activity.setViewVisibility(View.VISIBLE, View.GONE);
		activity.adapter.notifyDataSetChanged();
	}
}
