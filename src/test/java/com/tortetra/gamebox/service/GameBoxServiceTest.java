/*
 * Logs into chat through the start script with one incoming message. It then checks the chat
 * broadcast and the first stored chat row. After a second sender writes, it checks that each
 * sender has a separate notification whose tap intent names that sender's account.
 */
package com.tortetra.gamebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.app.NotificationManager;
import android.content.Context;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.bean.ChatBean;
import com.tortetra.gamebox.db.MessageDbHelper;

/** S10: after the chat login the service stores a message another user sends, tells the screens and notifies. */
@RunWith(StartDriver.Fresh.class)
public class GameBoxServiceTest extends StartedPhone {
	/**
	 * Scans every broadcast the application has sent so far, as Robolectric records them, so it
	 * tells whether a chat broadcast happened at all, not how many.
	 */
	private static boolean chatBroadcast() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.rennonix.gamewoo.broadcast.message.chat".equals(i.getAction()));
	}

	@Test
	public void chatMessageFromAnotherUserIsStoredAndBroadcast() throws Exception {
		start("page:guidePages=4 click:btn_confrim chat:gamer001/abc123=一起玩吗");
		assertTrue(chatBroadcast());
		// Read before the second sender writes, so the first row is expected to be gamer001's
		// chat.
		ChatBean chat = new MessageDbHelper().getChatList().get(0);
		assertEquals("gamer001", chat.accountNum);
		assertEquals("一起玩吗", chat.lastMessage);
		// a second sender's notification opens that sender's chat, and the first still opens the first's
		steps("chat:gamer002/abc123=来了");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The test expects ids 401 and 402 in arrival order, one per sender, so the second message
		// must not replace the first notification; getSavedIntent unwraps the PendingIntent to the
		// Intent it fires.
		assertEquals("gamer001", shadowOf(shadowOf(manager).getNotification(401).contentIntent)
				.getSavedIntent().getStringExtra("accountNum"));
		assertEquals("gamer002", shadowOf(shadowOf(manager).getNotification(402).contentIntent)
				.getSavedIntent().getStringExtra("accountNum"));
	}
}
