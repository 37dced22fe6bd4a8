package com.mellario.pay.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON (gson) and order text ("k=v&k=v") reading. Dates are written and read as
 * "yyyy-MM-dd HH:mm:ss" (ISO 8601 text is read too).
 */
public final class JsonUtils {
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	/**
	 * @return the object, or null when the text cannot be read as the type
	 */
	public static Object fromJson(String json, Type type) {
		try {
			return GSON.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * @return the k=v pairs of the text, or null when it holds none
	 */
	public static Map<String, String> parseQuery(String order) {
		if (order == null || order.length() == 0) {
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : order.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				params.put(pair.substring(0, index), pair.substring(index + 1));
			}
		}
		return params.isEmpty() ? null : params;
	}

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}
}
