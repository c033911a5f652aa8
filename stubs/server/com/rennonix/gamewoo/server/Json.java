// Stand-in for the game box's back end: the little JSON it reads (seed data) and writes (replies).
package com.rennonix.gamewoo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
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
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			i++;
			for (skip(); s.charAt(i) != '}'; skip()) {
				String k = (String) value();
				skip();
				i++; // ':'
				m.put(k, value());
				skip();
				if (s.charAt(i) == ',') i++;
			}
			i++;
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			i++;
			for (skip(); s.charAt(i) != ']'; skip()) {
				l.add(value());
				skip();
				if (s.charAt(i) == ',') i++;
			}
			i++;
			return l;
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			for (i++; (c = s.charAt(i++)) != '"';) {
				if (c == '\\') {
					c = s.charAt(i++);
					if (c == 'n') c = '\n';
					else if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
						i += 4;
					}
				}
				b.append(c);
			}
			return b.toString();
		}
		int start = i;
		while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
		String t = s.substring(start, i);
		if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
		if (t.equals("null")) return null;
		return t.contains(".") ? (Object) Double.valueOf(t) : (Object) Long.valueOf(t);
	}

	private void skip() {
		while (Character.isWhitespace(s.charAt(i))) i++;
	}
}
