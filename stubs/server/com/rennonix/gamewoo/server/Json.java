// Stand-in for the game box's back end: the little JSON it reads (seed data) and writes (replies).
package com.rennonix.gamewoo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	/** Objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
	static Object parse(String text) {
		return new Json(text).value();
	}

	static String write(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (b.charAt(b.length() - 1) != '{') b.append(',');
				quote(b, e.getKey().toString());
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof List) {
			b.append('[');
			for (Object v : (List<?>) o) {
				if (b.charAt(b.length() - 1) != '[') b.append(',');
				write(b, v);
			}
			b.append(']');
		} else if (o instanceof String) {
			quote(b, (String) o);
		} else {
			b.append(o);
		}
	}

	private static void quote(StringBuilder b, String v) {
		b.append('"');
		for (char c : v.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c == '\n') b.append("\\n");
			else if (c < ' ') b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		b.append('"');
	}

	private Object value() {
		skip();
		char c = text.charAt(pos);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			pos++;
			for (skip(); text.charAt(pos) != '}'; skip()) {
				String k = (String) value();
				skip();
				pos++; // ':'
				m.put(k, value());
				skip();
				if (text.charAt(pos) == ',') pos++;
			}
			pos++;
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			pos++;
			for (skip(); text.charAt(pos) != ']'; skip()) {
				l.add(value());
				skip();
				if (text.charAt(pos) == ',') pos++;
			}
			pos++;
			return l;
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (pos++; (c = text.charAt(pos++)) != '"';) {
				if (c == '\\') {
					c = text.charAt(pos++);
					// Unlike JSON, where \t, \r, \b and \f mean tab, return, backspace and form
					// feed, these escapes keep only the letter here, so \t gives t.
					if (c == 'n') c = '\n';
					else if (c == 'u') {
						c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
						pos += 4;
					}
				}
				b.append(c);
			}
			return b.toString();
		}
		int start = pos;
		while (pos < text.length() && ",}] \n\r\t".indexOf(text.charAt(pos)) < 0) pos++;
		String token = text.substring(start, pos);
		if (token.equals("true") || token.equals("false")) return Boolean.valueOf(token);
		if (token.equals("null")) return null;
		// JSON allows an exponent without a dot, such as 1e5, but here it goes to Long.valueOf and
		// throws.
		return token.contains(".") ? (Object) Double.valueOf(token) : Long.valueOf(token);
	}

	private void skip() {
		while (Character.isWhitespace(text.charAt(pos))) pos++;
	}
}
