/*
 * Runs a one-to-one chat screen. onCreate looks up the partner in the local player table, falling
 * back to a bean holding only the account number, and builds the list and the send button.
 * onResume registers the chat broadcast receiver and loads the messages; onPause unregisters it,
 * so broadcasts refresh the screen only while it is in front. A tap goes through SendClickListener
 * to sendMessage, which stores the message, redraws, then hands it to a ChatSendTask.
 */
package com.rennonix.gamewoo.chat.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.MessageBean;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.db.MessageDbHelper;
import com.tortetra.gamebox.db.PlayerDao;
import com.tortetra.gamebox.main.activity.BaseActivity;
import com.tortetra.gamebox.util.ToastUtil;
import com.tortetra.gamebox.view.TopView;

/**
 * Chat with the player named by the extra "accountNum". Messages are stored in msg/chatList;
 * sent ones go out through the chat socket, received ones are stored by GameBoxService, whose
 * chat broadcast makes this screen read them again.
 */
public class ChatActivity extends BaseActivity
{
	PlayerBean friend;
	EditText messageEdit;
	private ListView messageList;
	private ChatMessageAdapter adapter;
	MessageDbHelper messageDb;
	private ChatReceiver receiver;
	
	/**
	 * Shows the newest page of the conversation; reading it clears its unread count.
	 */
	final void loadMessages()
	{
		adapter.setMessages(messageDb.getMessageList(friend, 1));
		// Selecting the last index scrolls the list to the bottom; with no messages the index is
		// -1.
		messageList.setSelection(adapter.getCount() - 1);
	}
	
	/**
	 * 发送消息: stored at once, sent off the UI thread.
	 */
	final void sendMessage()
	{
		String content = messageEdit.getText().toString().trim();
		// Input of only whitespace trims to empty and is rejected with an error on the field;
		// nothing is stored.
		if ("".equals(content))
		{
			messageEdit.setError("请输入消息内容");
			return;
		}
		// Without a logged-in player there is no sender account, so nothing is stored or sent.
		if (!AppState.loggedIn || AppState.player == null)
		{
			ToastUtil.showToast("请先登录");
			return;
		}
		MessageBean message = new MessageBean();
		message.sender = AppState.player.accountNum;
		message.receiver = friend.accountNum;
		message.content = content;
		message.sendTime = AppState.getCurrentTime();
		message.isSelf = true;
		// Stored before sending, so the message shows at once; a failed send only raises a toast
		// in ChatSendTask, and the stored row stays.
		messageDb.saveMessage(message, true);
		messageEdit.setText("");
		loadMessages();
		new ChatSendTask(message).execute();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		
		String accountNum = getIntent().getStringExtra("accountNum");
		// An unknown account gives null here, so a bare bean holds the account number for the
		// title and for the receiver field of sent messages.
		friend = new PlayerDao().queryPlayer(accountNum);
		if (friend == null)
		{
			friend = new PlayerBean();
			friend.accountNum = accountNum;
		}
		
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle(friend.nickName != null && !"".equals(friend.nickName) ? friend.nickName : friend.accountNum);
		topView.setActivity(this);
		
		messageEdit = (EditText) findViewById(R.id.et_message);
		messageList = (ListView) findViewById(R.id.lv_chat);
		adapter = new ChatMessageAdapter(this);
		messageList.setAdapter(adapter);
		findViewById(R.id.bt_send).setOnClickListener(new SendClickListener(this));
		
		messageDb = new MessageDbHelper();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// A new receiver on each resume, paired with the unregister in onPause.
		receiver = new ChatReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.rennonix.gamewoo.broadcast.message.chat"));
		loadMessages();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		unregisterReceiver(receiver);
	}
}
