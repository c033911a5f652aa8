/*
 * Adapter for a SwipeListView of ChatBean rows. It keeps the list and the SwipeListView it was
 * given, inflates rows against that list view, and fills each recycled row from the ChatBean at
 * its position.
 */
package com.rennonix.gamewoo.swipelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.ChatBean;
import com.tortetra.gamebox.util.DrawableLoader;
import com.tortetra.gamebox.util.ImageUtils;

import java.util.ArrayList;

/**
 * Rows of the chat list: the partner's avatar and name, the last message, its time and the unread
 * count. It shows the caller's list itself, so the caller's changes show after
 * notifyDataSetChanged.
 */
public class SwipeChatAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ChatBean> chats;
	private final SwipeListView listView;
	private final DrawableLoader imageLoader;

	public SwipeChatAdapter(Context context, ArrayList<ChatBean> chats, SwipeListView listView) {
		this.context = context;
		this.chats = chats;
		this.listView = listView;
		imageLoader = new DrawableLoader(context);
	}

	@Override
	public int getCount() {
		return chats.size();
	}

	@Override
	public ChatBean getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated against the stored listView, not the parent argument, and are not
			// attached.
			convertView = LayoutInflater.from(context).inflate(R.layout.swipe_chat_item, listView, false);
		}
		ChatBean chat = getItem(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
		// A null or empty iconUrl shows the default account picture directly, with no loader call;
		// otherwise the loader gets the same default as its fallback.
		if (chat.iconUrl == null || "".equals(chat.iconUrl)) {
			icon.setImageResource(R.drawable.default_account);
		} else {
			ImageUtils.displayAccountIconWithFallback(icon, chat.iconUrl, "accountIcon/", imageLoader, R.drawable.default_account);
		}
		((TextView) convertView.findViewById(R.id.txt_nickname)).setText(chat.nickName != null ? chat.nickName : chat.accountNum);
		((TextView) convertView.findViewById(R.id.txt_message)).setText(chat.lastMessage);
		((TextView) convertView.findViewById(R.id.txt_time)).setText(chat.lastMessageTime);
		TextView unread = (TextView) convertView.findViewById(R.id.txt_unread);
		// The text is set even for zero, so a recycled row never keeps an old count; a count of
		// zero or less hides the badge.
		unread.setText(String.valueOf(chat.notReadCount));
		unread.setVisibility(chat.notReadCount > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
