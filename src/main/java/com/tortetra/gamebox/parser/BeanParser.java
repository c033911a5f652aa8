/*
 * Builds a bean from JSON by reflection. toBean creates the instance through the public
 * no-argument constructor and fills each public field, and toValue converts one JSON value by the
 * type name that FieldParser reports. Numbers pass through double before narrowing, and strings
 * come from toString. Arrays become ArrayLists of the generic element type, and any other type is
 * loaded by name and parsed recursively as a nested object.
 */
package com.tortetra.gamebox.parser;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.tortetra.gamebox.util.FieldInfo;
import com.tortetra.gamebox.util.FieldParser;

/**
 * Maps a UTF-8 JSON object onto a new instance of a bean class: each public field takes the value of the
 * key of the same name (nested beans and lists included); missing or null keys keep the field's default.
 */
public class BeanParser implements Parser<Object> {
	private final Class<?> beanClass;

	public BeanParser(Class<?> beanClass) {
		this.beanClass = beanClass;
	}

	@Override
	public Object parse(byte[] data) throws Exception {
		return toBean(beanClass, new JSONObject(new String(data, "UTF-8")));
	}

	private static Object toBean(Class<?> cls, JSONObject json) throws Exception {
		// getConstructor throws when the class has no public no-argument constructor, and the
		// whole parse then fails.
		final Object bean = cls.getConstructor().newInstance();
		for (Field field : cls.getFields()) {
			// isNull is true both for a missing key and for JSON null, so such fields keep the
			// value the constructor set.
			if (!json.isNull(field.getName())) {
				final FieldInfo info = FieldParser.parseField(field);
				field.set(bean, toValue(info.type, info.genericTypes, json.get(info.name)));
			}
		}
		return bean;
	}

	/** type and genericTypes as FieldParser names them, e.g. "int", "java.util.ArrayList" + {"x.y.Bean"}. */
	private static Object toValue(String type, String[] genericTypes, Object value) throws Exception {
		switch (type) {
		case "int":
		case "java.lang.Integer":
			// Casting from double truncates, so 3.9 or "3.9" both become 3.
			return (int) toNumber(value);
		case "long":
		case "java.lang.Long":
			return (long) toNumber(value);
		case "float":
		case "java.lang.Float":
			return (float) toNumber(value);
		case "double":
		case "java.lang.Double":
			return toNumber(value);
		case "boolean":
		case "java.lang.Boolean":
			// A non-Boolean value is true only when its text is "true" in any case, so 1 becomes
			// false.
			return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
		case "java.lang.String":
			return value.toString();
		case "java.lang.Object":
			return value;
		}
		if (value instanceof JSONArray) {// ArrayList or List; the element type is the generic argument
			final JSONArray array = (JSONArray) value;
			final ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				// Each element is converted with the first generic argument and no generic types
				// of its own.
				list.add(toValue(genericTypes[0], null, array.get(i)));
			}
			return list;
		}
		// Any other value is treated as a nested object, and a value that is not a JSONObject
		// throws ClassCastException here.
		return toBean(Class.forName(type), (JSONObject) value);
	}

	private static double toNumber(Object value) {
		return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
	}
}
