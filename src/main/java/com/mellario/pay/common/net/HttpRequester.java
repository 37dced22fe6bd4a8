package com.mellario.pay.common.net;

import android.content.Context;

import com.mellario.pay.common.util.JsonUtils;
import com.mellario.payment.android.model.common.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP client of the SDK's servers (HttpURLConnection, so the JVM's proxy settings apply). The
 * params are sent as given (UTF-8): as the body for POST, after "?" for GET.
 */
public final class HttpRequester {
	private static final int TIMEOUT = 30000;
	private HttpURLConnection connection;

	public HttpRequester(Context context) {
	}

	/**
	 * Sends the request and reads the JSON answer.
	 *
	 * @return the answer; on a failed connection, a non-200 HTTP status or an unreadable answer a
	 *         ResponseInfo with msgCode the HTTP status (or -1) and msgTip null; never null
	 */
	public ResponseInfo request(String params, String contentType, String url, String method) {
		ResponseInfo info = null;
		int status = -1;
		try {
			HttpURLConnection open = openRequest(params, contentType, url, method, true, null);
			status = open.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				info = (ResponseInfo) JsonUtils.fromJson(readText(open.getInputStream()), ResponseInfo.class);
			}
		} catch (Exception e) {
			status = -1;
		} finally {
			disconnect();
		}
		if (info == null) {
			info = new ResponseInfo();
			info.setMsgCode(status == HttpURLConnection.HTTP_OK ? -1 : status);
		}
		return info;
	}

	/**
	 * Opens the request; the caller reads the connection's input stream, then calls disconnect().
	 *
	 * @param followRedirects
	 *            whether HTTP redirects are followed
	 * @param headers
	 *            extra request headers (name to value), or null for none
	 */
	public HttpURLConnection openRequest(String params, String contentType, String url, String method,
			boolean followRedirects, Map<String, String> headers) throws IOException {
		boolean post = "POST".equalsIgnoreCase(method);
		String target = !post && params != null ? url + "?" + params : url;
		connection = (HttpURLConnection) new URL(target).openConnection();
		connection.setRequestMethod(method);
		connection.setInstanceFollowRedirects(followRedirects);
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		if (contentType != null) {
			connection.setRequestProperty("Content-Type", contentType);
		}
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (post) {
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			if (params != null) {
				out.write(params.getBytes(StandardCharsets.UTF_8));
			}
			out.close();
		}
		return connection;
	}

	/**
	 * Disconnects the last opened connection.
	 */
	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
