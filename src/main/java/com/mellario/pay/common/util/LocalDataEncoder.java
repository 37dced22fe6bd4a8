package com.mellario.pay.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of data kept in the preferences: Base64 (NO_WRAP) of its UTF-8 bytes.
 */
public final class LocalDataEncoder {

	/**
	 * @return the encoded text, or null for null
	 */
	public static String encode(String data) {
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
