package com.tortetra.gamebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.rennonix.gamewoo.StartDriver;
import com.rennonix.gamewoo.StartedPhone;
import com.tortetra.gamebox.bean.ChatBean;
import com.tortetra.gamebox.db.MessageDbHelper;

/** S10: after the chat login the service stores a message another user sends and tells the screens. */
@RunWith(StartDriver.Fresh.class)
public class GameBoxServiceTest extends StartedPhone {
	private static boolean chatBroadcast() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.rennonix.gamewoo.broadcast.message.chat".equals(i.getAction()));
	}

	@Test
	public void chatMessageFromAnotherUserIsStoredAndBroadcast() throws Exception {
		start("page:guidePages=4 click:btn_confrim chat:gamer001/abc123=一起玩吗");
		assertTrue(chatBroadcast());
		ChatBean chat = new MessageDbHelper().getChatList().get(0);
		assertEquals("gamer001", chat.accountNum);
		assertEquals("一起玩吗", chat.lastMessage);
	}
}
