/*
 * Checks that a chat message sent by one logged-in ChatClient reaches a second client through the
 * server's chat port. The login helper attaches a listener that feeds every incoming TranObject
 * into a queue. It then sends LOGIN and requires the first object received to be SUCCESS before
 * the message test goes on.
 */
package com.rennonix.gamewoo.chat.client;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.rennonix.gamewoo.server.GameBoxServer;
import com.tortetra.gamebox.api.ApiRequest;
import com.tortetra.gamebox.bean.MessageBean;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.TranObject;
import com.tortetra.gamebox.bean.TranObjectType;

public class ChatClientTest {

	private static ChatClient login(GameBoxServer server, String account, BlockingQueue<TranObject> received) throws Exception {
		ChatClient client = new ChatClient();
		client.setPort(server.chatPort());
		// The listener is attached before LOGIN is sent, so the SUCCESS reply lands in the queue
		// and cannot be missed.
		client.addTranObjectListener(received::add);
		PlayerBean player = new PlayerBean();
		player.setAccountNum(account);
		player.setPassword("abc123");
		TranObject<PlayerBean> tran = new TranObject<PlayerBean>(TranObjectType.LOGIN);
		tran.setObject(player);
		client.getSocketEngine().send(tran);
		// poll returns null after 10 seconds, so a missing reply fails here with a
		// NullPointerException rather than an assertion message.
		assertEquals(TranObjectType.SUCCESS, received.poll(10, TimeUnit.SECONDS).getType());
		return client;
	}

	@Test
	public void messageIsPassedBetweenTwoLoggedInClients() throws Exception {
		GameBoxServer server = GameBoxServer.start(0, 0);
		// ApiRequest.baseUrl is a static field, so this redirects every ApiRequest in the JVM to
		// this test's server.
		ApiRequest.baseUrl = server.baseUrl();
		try {
			// The first client's queue is never read; only its socket is used to send.
			ChatClient first = login(server, "gamer001", new LinkedBlockingQueue<TranObject>());
			BlockingQueue<TranObject> second = new LinkedBlockingQueue<TranObject>();
			login(server, "gamer002", second);
			MessageBean message = new MessageBean();
			message.sender = "gamer001";
			message.receiver = "gamer002";
			message.content = "一起玩吗";
			TranObject<MessageBean> tran = new TranObject<MessageBean>(TranObjectType.MESSAGE);
			tran.setObject(message);
			first.getSocketEngine().send(tran);

			// The queue is read right after its SUCCESS was taken in login, so the next object
			// must be the relayed message.
			TranObject got = second.poll(10, TimeUnit.SECONDS);
			assertEquals(TranObjectType.MESSAGE, got.getType());
			assertEquals("一起玩吗", ((MessageBean) got.getObject()).content);
			assertEquals("gamer001", ((MessageBean) got.getObject()).sender);
		} finally {
			server.stop();
		}
	}
}
