/*
 * Calls the request API against a local server and checks what arrives at the Handler.Callback as
 * a TaskStats: the state, message type, priority and parsed data. The callback copies each Message
 * into a list. awaitReply then pumps the main looper until exactly one reply is there and checks
 * that its what matches the stats' message type. The tests cover parsed beans, plain strings,
 * refused and unreachable calls, and a send with no callback.
 */
package com.tortetra.gamebox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rennonix.gamewoo.server.GameBoxServer;
import com.tortetra.gamebox.bean.NoticeListbean;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
	private GameBoxServer server;
	private final List<Message> replies = new ArrayList<Message>();
	private final Handler.Callback callback = m -> {
		// The Message is copied with obtain because the original may be recycled once the handler
		// has dispatched it.
		replies.add(Message.obtain(m));
		return true;
	};

	@Before
	public void startServer() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		server = GameBoxServer.start(0, 0);
		ApiRequest.baseUrl = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private TaskStats awaitReply() throws InterruptedException {
		// The loop waits at most 500 × 20 ms, about 10 seconds, and idles the main looper each
		// time so posted replies are delivered.
		for (int i = 0; i < 500 && replies.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one reply is required, so a duplicate callback also fails.
		assertEquals(1, replies.size());
		Message m = replies.remove(0);
		TaskStats stats = (TaskStats) m.obj;
		assertEquals(m.what, stats.messageType);
		return stats;
	}

	@Test
	public void listReplyIsParsedIntoItsBeanWithCodeAndPriority() throws Exception {
		GameBoxApi.getSystemNotices(callback, NoticeListbean.class, 1, 0, 1);
		TaskStats stats = awaitReply();
		assertEquals(0, stats.state);
		assertEquals(MessageType.NOTICE_LIST, stats.messageType);
		assertEquals(1, stats.priority);
		assertTrue(((NoticeListbean) stats.data).notices.size() > 0);
		assertNotEquals("", ((NoticeListbean) stats.data).notices.get(0).title);
	}

	@Test
	public void stringReplyComesAsText() throws Exception {
		GameBoxApi.getCustomService(callback, String.class);
		TaskStats stats = awaitReply();
		assertEquals(0, stats.state);
		assertEquals(MessageType.SERVICE_CONTACT, stats.messageType);
		// The contact reply must be three '#'-separated fields.
		assertEquals(3, ((String) stats.data).split("#").length);
	}

	@Test
	public void refusedCallAndUnreachableServerStillReachTheCallbackAsFailures() throws Exception {
		RequestDispatcher.login(callback, ResponseBean.class, "gamer001", "wrong99");
		TaskStats stats = awaitReply();
		// A wrong password must still produce a reply, with a non-zero state.
		assertNotEquals(0, stats.state);
		assertEquals(MessageType.LOGIN, stats.messageType);

		server.stop();
		RequestDispatcher.login(callback, ResponseBean.class, "gamer001", "abc123");
		assertNotEquals(0, awaitReply().state);
		// The server is started again so that stopServer in @After has a running server to stop.
		server = GameBoxServer.start(0, 0);
	}

	@Test
	public void callWithoutCallbackIsStillSent() throws Exception {
		GameBoxApi.addFeedback(null, String.class, "下载太慢了");
		String listed = "";
		// A send with no callback gives nothing to wait on, so the feedback list is fetched up to
		// 50 times until the text shows up.
		for (int i = 0; i < 50 && !listed.contains("下载太慢了"); i++) {
			GameBoxApi.getFeedbacksByMachine(callback, String.class);
			listed = (String) awaitReply().data;
		}
		assertTrue(listed.contains("下载太慢了"));
	}
}
