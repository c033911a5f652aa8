/*
 * Keeps its own copy of one conversation for the chat ListView. setMessages replaces the whole
 * list and notifies the view; getView draws each MessageBean according to its isSelf flag.
 */
package com.rennonix.gamewoo.chat.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one conversation, oldest first; the user's own on the right.
 */
final class ChatMessageAdapter extends BaseAdapter
{
	final ChatActivity activity;
	private final List<MessageBean> messages = new ArrayList<MessageBean>();
	
	ChatMessageAdapter(ChatActivity activity)
	{
		this.activity = activity;
	}
	
	final void setMessages(List<MessageBean> list)
	{
		// The caller's list is copied, not kept, so later changes to it show only after another
		// setMessages.
		messages.clear();
		messages.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return messages.size();
	}
	
	@Override
	public MessageBean getItem(int position)
	{
		return messages.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Rows are recycled, so every call resets gravity, time, text and background; skipping one
		// would leave the previous message's look on the row.
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.chat_message_item, parent, false);
		MessageBean message = getItem(position);
		((LinearLayout) convertView).setGravity(message.isSelf ? Gravity.RIGHT : Gravity.LEFT);
		((TextView) convertView.findViewById(R.id.txt_time)).setText(message.sendTime);
		TextView content = (TextView) convertView.findViewById(R.id.txt_message);
		content.setText(message.content);
		content.setBackgroundResource(message.isSelf ? R.color.chat_self_bg : R.color.chat_other_bg);
		return convertView;
	}
}
