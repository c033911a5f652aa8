/*
 * Stores and reads one-to-one chat data for the account saved in preferences under
 * player_accountNum. Message rows live in msg, and each conversation has one summary row in
 * chatList; getChatList joins chatList with accountInfo to add names and logos. saveMessage writes
 * a message and rebuilds the summary row for its conversation. getMessageList reads one page of a
 * conversation, clears its unread count and then passes the loaded rows to resetMessageStatus.
 * Every public method is synchronized on the helper and opens and closes its own database handle,
 * and all but saveMessage return an empty list or false when no account is stored.
 */
package com.tortetra.gamebox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortetra.gamebox.bean.ChatBean;
import com.tortetra.gamebox.bean.MessageBean;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public final class MessageDbHelper extends DatabaseHelper {
	/**
	 * Sets the status of the given messages back to 0 in one UPDATE keyed by row id. A null or
	 * empty list returns before the database is opened, and errors are only printed.
	 */
	private synchronized void resetMessageStatus(List<MessageBean> messageList) {
		if (messageList == null || messageList.size() <= 0) {
			return;
		}
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
			// Builds the id list by hand, e.g. ids 5 and 7 give "5,7," and then "5,7" once the
			// trailing comma is cut.
			String ids = "";
			for (MessageBean messageBean : messageList) {
				ids = ids + messageBean.id + ",";
			}
			if (ids.endsWith(",")) {
				ids = ids.substring(0, ids.length() - 1);
			}
			if (!"".equals(ids)) {
				// 将状态不是2或3的消息状态重置为0
                database.execSQL("update msg set [status]=0 where [id] in (" + ids + ") and [status]!=3 and [status]!=2");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}

	/**
	 * Returns the logged-in account's conversations, newest lastTime first, with unread counts;
	 * with no stored account, or on any error, the list is empty or holds only the rows read so
	 * far.
	 */
	public final synchronized List<ChatBean> getChatList() {
		SQLiteDatabase database = null;
		Cursor cursor=null;
		List<ChatBean> chatList = new ArrayList<ChatBean>();
		String loginName = PrefsUtil.getString("player_accountNum", "");
		if (!loginName.equals("")) {
			try {
				database = getReadableDatabase();
				// The left join keeps conversations that have no accountInfo row; their nickName
				// and logo come back null.
				String sql = "select A.chatAccount,A.lastTime,A.lastMsg,B.nickName,B.logo,A.notReadCount from chatList as A left join accountInfo as B on A.chatAccount=B.accountNum where A.loginAccount=? order by A.lastTime desc";
				cursor = database.rawQuery(sql, new String[] { loginName });
				while ((cursor.moveToNext())) {
					ChatBean chatBean = new ChatBean();
					if(cursor!=null){
						chatBean.accountNum=cursor.getString(0);
						chatBean.lastMessageTime=cursor.getString(1);
						chatBean.lastMessage=cursor.getString(2);
						chatBean.nickName=cursor.getString(3);
						chatBean.iconUrl=cursor.getString(4);
						chatBean.notReadCount=cursor.getInt(5);
					}
					chatList.add(chatBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor!=null){
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
		}
		return chatList;
	}

	/**
	 * Returns one page of up to 20 messages exchanged with playerBean, oldest first within the
	 * page, and as side effects zeroes that conversation's unread count and resets the loaded
	 * messages' status.
	 */
	public final synchronized List<MessageBean> getMessageList(PlayerBean playerBean, int page) {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List<MessageBean> messageList = new ArrayList<MessageBean>();
		String account = PrefsUtil.getString("player_accountNum", "");
		if (playerBean != null && !account.equals("")) {
			// Pages count from 1 over rows sorted by id descending, e.g. page 3 gives offset 40,
			// the 41st to 60th newest messages; page 0 would give a negative offset.
			int pageSize = 20;
			String sql = "select A.*,B.logo from msg as A left join accountInfo as B on A.[from]=B.accountNum "+
					" where loginAccount=? and ([to]=? or [from]=?) order by [id] desc limit " + pageSize + " offset " + ((page - 1) * pageSize);
			GameLog.verboseWithTag("MessageDBHelper", "query sql:" + sql);
			try {
				database = getReadableDatabase();
				cursor = database.rawQuery(sql, new String[] { account, playerBean.accountNum, playerBean.accountNum });
				List<MessageBean> tmpList = new ArrayList<MessageBean>();
				int index = 0;
				while (cursor.moveToNext()) {
					MessageBean messageBean = new MessageBean();
					// Both the bracketed and the plain column names are tried; if both resolve,
					// the plain name's value wins because it is read second.
					if ((index = cursor.getColumnIndex("createTime")) >= 0) {
						messageBean.sendTime = cursor.getString(index);
					}
					if ((index = cursor.getColumnIndex("[from]")) >= 0) {
						messageBean.sender = cursor.getString(index);
					}
					if ((index = cursor.getColumnIndex("from")) >= 0) {
						messageBean.sender = cursor.getString(index);
					}
					if ((index = cursor.getColumnIndex("[id]")) >= 0) {
						messageBean.id = cursor.getInt(index);
					}
					if ((index = cursor.getColumnIndex("id")) >= 0) {
						messageBean.id = cursor.getInt(index);
					}
					if ((index = cursor.getColumnIndex("msg")) >= 0) {
						messageBean.content = cursor.getString(index);
					}
					if ((index = cursor.getColumnIndex("[status]")) >= 0) {
						messageBean.status = cursor.getInt(index);
					}
					if ((index = cursor.getColumnIndex("status")) >= 0) {
						messageBean.status = cursor.getInt(index);
					}
					if ((index = cursor.getColumnIndex("[to]")) >= 0) {
						messageBean.receiver = cursor.getString(index);
					}
					if ((index = cursor.getColumnIndex("to")) >= 0) {
						messageBean.receiver = cursor.getString(index);
					}
					// A message counts as the user's own when its sender equals the logged-in
					// account.
					if (account.equals(messageBean.sender)) {
						messageBean.isSelf = true;
					}
					index=cursor.getColumnIndex("logo");if(index>=0){
						messageBean.senderLogo=cursor.getString(index);
					}
					tmpList.add(messageBean);
				}
				// The query returns newest first, so the page is reversed into chronological order
				// for display.
				for (int i = tmpList.size() - 1; i >= 0; i--) {
					messageList.add(tmpList.get(i));
				}
				// Opening the conversation marks it read by zeroing its unread count in chatList.
				database.execSQL("update chatList set notReadCount=0 where loginAccount=? and chatAccount=?", new Object[] { account, playerBean.accountNum });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor!=null){
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			// Runs after the handle above is closed, so resetMessageStatus opens its own; the
			// monitor is reentrant, so this nested synchronized call does not block.
			resetMessageStatus(messageList);
		}
		return messageList;
	}

	/**
	 * Removes only the conversation's chatList row; its messages in msg are kept. Returns false
	 * when no account is stored, the bean is null or the delete throws.
	 */
	public final synchronized boolean deleteChat(ChatBean chatBean) {
		String loginName = "";
		SQLiteDatabase database = null;
		loginName = PrefsUtil.getString("player_accountNum", "");
		if ("".equals(loginName)) {
			return false;
		}
		if (chatBean == null) {
			return false;
		}
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			database.execSQL("delete from chatList where loginAccount=? and chatAccount=?", new Object[] { loginName, chatBean.accountNum });
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
		return true;
	}

	public final synchronized boolean deleteMessage(MessageBean messageBean) {
		String loginName = "";
		SQLiteDatabase database = null;
		loginName = PrefsUtil.getString("player_accountNum", "");
		if ("".equals(loginName)) {
			return false;
		}
		if (messageBean == null) {
			return false;
		}
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			// An id of 0 is treated as unknown, so the row is matched by send time, account and
			// content instead, which removes every row sharing those three values.
			if (messageBean.id == 0) {
				database.execSQL("delete from msg where createTime=? and loginAccount=? and msg=?", new Object[] { messageBean.sendTime, loginName, messageBean.content });
			} else {
				database.execSQL("delete from msg where [id]=? and loginAccount=?", new Object[] { messageBean.id, loginName });
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
		return true;
	}

	/**
	 * Inserts a message and replaces the chatList row of its conversation in one transaction.
	 * isSender picks whose conversation it is: the sender's for outgoing messages and the
	 * receiver's for incoming ones.
	 */
	public final synchronized boolean saveMessage(MessageBean messageBean, boolean isSender) {
		String loginName = PrefsUtil.getString("player_accountNum");
		String ownerAccount = "";
		String targetAccount = "";
		SQLiteDatabase database = null;
		Cursor cursor = null;
		int notReadCount = 0;
		boolean saved = false;

		try {
			if (isSender) {
				ownerAccount = messageBean.sender;
				targetAccount = messageBean.receiver;
			} else {
				ownerAccount = messageBean.receiver;
				targetAccount = messageBean.sender;
			}
			database = getWritableDatabase();
			database.beginTransaction();
			// Only incoming messages are checked for duplicates and raise the unread count.
			if (!isSender) {
				String sql1 = "select count(*) from msg where loginAccount=? and [from]=? and [to]=? and msg=? and createTime=?";
				cursor = database.rawQuery(sql1, new String[] { loginName, messageBean.sender, messageBean.receiver, messageBean.content, messageBean.sendTime });
				if (cursor.moveToFirst()) {
					// Returning here skips setTransactionSuccessful, so the finally block ends the
					// transaction without committing, and the cursor is closed there.
					if (cursor.getInt(0) > 0) {
						// 接收消息如果有重复就直接返回吧
						return false;
					}
				}
				cursor.close();
				String sql = "select notReadCount from chatList where loginAccount=? and chatAccount=?";
				cursor = database.rawQuery(sql, new String[] { ownerAccount, targetAccount });
				if (cursor.moveToFirst()) {
					notReadCount = cursor.getInt(0);
				}
				// One more unread message than the current count, e.g. 2 becomes 3, or 1 when the
				// conversation has no row yet; outgoing messages leave it at 0.
				notReadCount++;
			}
			ContentValues values = new ContentValues();
			values.put("createTime", messageBean.sendTime);
			values.put("[from]", messageBean.sender);
			values.put("msg", messageBean.content);
			values.put("[status]", messageBean.status);
			values.put("[to]", messageBean.receiver);
			// The message row is tagged with the stored account, read here with an empty-string
			// default, while the duplicate check uses the value read without a default.
			values.put("loginAccount", PrefsUtil.getString("player_accountNum", ""));
			database.insert("msg", null, values);

			// Deleting and re-inserting the summary row updates its last message and time, and
			// getChatList's lastTime ordering then moves the conversation to the top.
			database.execSQL("delete from chatList where loginAccount=? and chatAccount=?", new Object[] { ownerAccount, targetAccount });

			values = new ContentValues();
			values.put("chatAccount", targetAccount);
			values.put("lastMsg", messageBean.content);
			values.put("lastTime", messageBean.sendTime);
			values.put("loginAccount", ownerAccount);
			values.put("notReadCount", notReadCount);
			database.insert("chatList", null, values);
			saved = true;
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// saved is still false here, because the exception always comes before it is set to
			// true.
			return saved;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
		return true;
	}

	/**
	 * Writes messageBean.status to the matching outgoing message. Returns false when no account is
	 * stored or the update throws.
	 */
	public final synchronized boolean updateMessageStatus(MessageBean messageBean) {
		String loginName = "";
		SQLiteDatabase database = null;
		boolean updated = false;
		loginName = PrefsUtil.getString("player_accountNum", "");
		if ("".equals(loginName)) {
			return false;
		}
		try {
			database = getWritableDatabase();
			database.beginTransaction();
			// Matches only messages sent by the logged-in account, identified by receiver, content
			// and send time rather than by row id.
			database.execSQL("update msg set [status]=? where loginAccount=? and [from]=? and [to]=? and msg=? and createTime=?",
					new Object[] { messageBean.status, loginName, loginName, messageBean.receiver, messageBean.content, messageBean.sendTime });
			updated = true;
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return updated;
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}
		}
		return true;
	}

}
