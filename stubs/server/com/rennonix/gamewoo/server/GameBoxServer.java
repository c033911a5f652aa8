// Stand-in for the game box's back end: SOAP web service, file downloads and the chat socket on 127.0.0.1.
package com.rennonix.gamewoo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class GameBoxServer {
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
	private final HttpServer http;
	private final Chat chat;
	final State state;
	/** The remote methods called, in order: the back end's log of what the app sent. */
	public final List<String> calls = new CopyOnWriteArrayList<>();

	private GameBoxServer(HttpServer http, Chat chat, State state) {
		this.http = http;
		this.chat = chat;
		this.state = state;
	}

	public static GameBoxServer start(int httpPort, int chatPort) {
		return start(httpPort, chatPort, null);
	}

	/** Starts a stopped server again on its ports, with the state it had. */
	public GameBoxServer restart() {
		return start(URI.create(state.base).getPort(), chatPort(), state);
	}

	private static GameBoxServer start(int httpPort, int chatPort, State kept) {
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		State state = kept != null ? kept : new State("http://127.0.0.1:" + http.getAddress().getPort());
		GameBoxServer server = new GameBoxServer(http, new Chat(state, chatPort), state);
		http.createContext("/", server::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return server;
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int chatPort() {
		return chat.port();
	}

	public String baseUrl() {
		return state.base + "/GameBoxService.asmx";
	}

	public void stop() {
		http.stop(0);
		chat.close();
		((ExecutorService) http.getExecutor()).shutdownNow();
	}

	/** What the back end's operators do: publish a new system notice. */
	public void addNotice(String title, String content) {
		state.addNotice(title, content);
	}

	public static void main(String[] args) {
		GameBoxServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? Integer.parseInt(args[1]) : 8090);
		System.out.println("game box server: " + server.baseUrl() + ", chat port " + server.chatPort());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				file(ex, path.substring(7));
			} else if (path.startsWith("/s/")) {
				share(ex, path.substring(3).split("/", 2));
			} else if ("POST".equals(ex.getRequestMethod())) {
				soap(ex);
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private void soap(HttpExchange ex) throws IOException {
		String method = "?";
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(ex.getRequestBody())
					.getElementsByTagNameNS("*", "Body").item(0);
			Element call = firstElement(body.getFirstChild());
			method = call.getLocalName();
			calls.add(method);
			Map<String, String> params = new LinkedHashMap<>();
			for (Element param = firstElement(call.getFirstChild()); param != null; param = firstElement(param.getNextSibling())) {
				params.putIfAbsent(param.getLocalName(), param.getTextContent());
			}
			Object result = state.call(method, params);
			String text = result instanceof String ? (String) result : Json.write(result);
			envelope(ex, 200, "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
					+ escape(text) + "</" + method + "Result></" + method + "Response>");
		} catch (Exception e) {
			String why = e.getMessage() == null ? e.toString() : e.getMessage();
			envelope(ex, 500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(method + ": " + why)
					+ "</faultstring></soap:Fault>");
		}
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) node = node.getNextSibling();
		return (Element) node;
	}

	private static void envelope(HttpExchange ex, int code, String inner) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ inner + "</soap:Body></soap:Envelope>";
		send(ex, code, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private void file(HttpExchange ex, String name) throws IOException {
		byte[] data = state.upload(name);
		if (data == null) data = fileBytes(name);
		if (data == null) {
			send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			return;
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher matcher = range == null ? null : RANGE.matcher(range);
		if (matcher == null || !matcher.matches()) {
			send(ex, 200, type, data);
			return;
		}
		int from = Integer.parseInt(matcher.group(1));
		int to = matcher.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(matcher.group(2)), data.length - 1);
		if (from > to) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
			send(ex, 416, type, new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		byte[] part = new byte[to - from + 1];
		System.arraycopy(data, from, part, 0, part.length);
		send(ex, 206, type, part);
	}

	/** The page a share link (/s/TYPE/KEY) opens: the game's or goods item's name. */
	private void share(HttpExchange ex, String[] link) throws IOException {
		String name = link.length < 2 ? null : state.shareName(link[0], link[1]);
		if (name == null) {
			send(ex, 404, "text/plain", "no such link".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + name + "</title></head><body><h1>" + name
				+ "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** An APK-sized file of bytes fixed by its name, or a small one-colour PNG; null for other names. */
	static byte[] fileBytes(String name) throws IOException {
		if (name.endsWith(".apk")) {
			byte[] apk = new byte[200 * 1024];
			new Random(name.hashCode()).nextBytes(apk);
			apk[0] = 'P';
			apk[1] = 'K';
			return apk;
		}
		if (!name.endsWith(".png") && !name.endsWith(".jpg")) return null;
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() | 0x404040).getRGB();
		for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
		ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
		if (!head) {
			try (OutputStream out = ex.getResponseBody()) {
				new ByteArrayInputStream(body).transferTo(out);
			}
		}
	}
}
