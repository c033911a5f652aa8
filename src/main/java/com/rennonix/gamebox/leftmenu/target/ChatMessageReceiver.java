/*
 * Reloads MessagesActivity's chats when a broadcast with the chat message action arrives, and
 * ignores all other actions.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatMessageReceiver extends BroadcastReceiver
{
	final MessagesActivity activity;
	
	public ChatMessageReceiver(MessagesActivity messagesactivity)
	{
		super();
		activity = messagesactivity;
	}

    public final void onReceive(Context context, Intent intent)
    {
    	// Any exception from the action check or the reload is printed and swallowed, so onReceive
    	// returns normally.
    	try
        {
    		if ("com.rennonix.gamewoo.broadcast.message.chat".equals(intent.getAction()))
    			activity.loadChats();
    	} catch(Exception e)
        {
    		e.printStackTrace();
        }
    }
}
