/*
 * Bound to one ChatActivity; any broadcast it gets reloads that screen's messages, whatever the
 * intent carries.
 */
package com.rennonix.gamewoo.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A chat message came in (stored by GameBoxService): the conversation is read again.
 */
final class ChatReceiver extends BroadcastReceiver
{
	final ChatActivity activity;
	
	ChatReceiver(ChatActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A receiver registered without a handler runs on the main thread, so updating the list
		// here is allowed.
		activity.loadMessages();
	}
}
