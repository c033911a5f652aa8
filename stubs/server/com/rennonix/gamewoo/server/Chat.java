// Stand-in for the game box's back end: the chat socket (Java-serialized TranObject messages).
package com.rennonix.gamewoo.server;

import com.tortetra.gamebox.bean.MessageBean;
import com.tortetra.gamebox.bean.MessageListBean;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.TranObject;
import com.tortetra.gamebox.bean.TranObjectType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Chat {
	private final State state;
	private final ServerSocket server;
	private final Map<String, ObjectOutputStream> online = new ConcurrentHashMap<>();
	private final Map<String, List<MessageBean>> offline = new HashMap<>();

	Chat(State state, int port) {
		this.state = state;
		try {
			server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Thread t = new Thread(this::accept, "chat-accept");
		t.setDaemon(true);
		t.start();
	}

	int port() {
		return server.getLocalPort();
	}

	void close() {
		try {
			server.close();
		} catch (IOException ignored) {
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				Thread t = new Thread(() -> serve(client), "chat-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		String account = null;
		ObjectOutputStream out = null;
		try (socket) {
			out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				TranObject<?> received = (TranObject<?>) in.readObject();
				TranObjectType type = received.getType();
				if (type == TranObjectType.LOGIN) {
					PlayerBean player = (PlayerBean) received.getObject();
					if (!state.passwordMatches(player.accountNum, player.password)) return;
					account = player.accountNum;
					online.put(account, out);
					TranObject<PlayerBean> ok = new TranObject<PlayerBean>(TranObjectType.SUCCESS);
					ok.setObject(player);
					send(out, ok);
				} else if (account == null || type == TranObjectType.LOGOUT) {
					return;
				} else if (type == TranObjectType.OFFLINEMESSAGE) {
					MessageListBean list = new MessageListBean();
					synchronized (offline) {
						List<MessageBean> kept = offline.remove(account);
						list.messageList = kept == null ? new ArrayList<MessageBean>() : new ArrayList<MessageBean>(kept);
					}
					TranObject<MessageListBean> reply = new TranObject<MessageListBean>(TranObjectType.OFFLINEMESSAGE);
					reply.setObject(list);
					send(out, reply);
				} else if (type == TranObjectType.MESSAGE) {
					MessageBean message = (MessageBean) received.getObject();
					ObjectOutputStream to = online.get(message.receiver);
					if (to == null || !send(to, received)) {
						synchronized (offline) {
							offline.computeIfAbsent(message.receiver, k -> new ArrayList<>()).add(message);
						}
					}
				}
			}
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			// the client went away or sent something else: drop the connection
		} finally {
			if (account != null) online.remove(account, out);
		}
	}

	private static boolean send(ObjectOutputStream out, TranObject<?> message) {
		synchronized (out) {
			try {
				out.reset();
				out.writeObject(message);
				out.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}
}
