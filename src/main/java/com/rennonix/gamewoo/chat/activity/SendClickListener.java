/*
 * Forwards taps on the send button to sendMessage of the ChatActivity it was built with.
 */
package com.rennonix.gamewoo.chat.activity;

import android.view.View;

final class SendClickListener implements View.OnClickListener
{
	final ChatActivity activity;
	
	SendClickListener(ChatActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		activity.sendMessage();
	}
}
