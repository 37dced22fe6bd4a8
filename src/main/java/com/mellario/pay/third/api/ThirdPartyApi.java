/*
 * Wraps the HTTP client for the third-party payment endpoints and for file downloads. Each request
 * method sends the caller's already encoded parameter string as a form-urlencoded body to a fixed
 * endpoint and returns the client's ResponseInfo. downloadFile streams a URL into storage and
 * reports the outcome as an int code.
 */
package com.mellario.pay.third.api;

import android.content.Context;

import com.mellario.pay.common.net.HttpRequester;
import com.mellario.pay.common.util.FileStorage;
import com.mellario.payment.android.model.common.ResponseInfo;

import java.io.File;
import java.io.InputStream;

public final class ThirdPartyApi {
	private HttpRequester httpClient;
	private FileStorage fileStorage;

	public ThirdPartyApi(Context context) {
		httpClient = new HttpRequester(context);
		fileStorage = new FileStorage(context);
	}

	/**
	 * Returns 0 when the file is saved, -2 when the connection gives no stream, and -1 when saving
	 * fails or any exception is thrown.
	 */
	public final int downloadFile(final String url, final String folder, final String file) {
		InputStream in = null;
		try {
			fileStorage.fileExists(folder + file);
			in = this.httpClient.openRequest(null, "application/x-www-form-urlencoded", url, "GET", true, null)
					.getInputStream();
			if (in == null) {
				return -2;
			}
			// A null result from saveFile counts as a failed save, giving -1.
			final File saveFile = fileStorage.saveFile(folder, file, in);
			if (saveFile == null) {
				return -1;
			}
		} catch (final Exception e) {
			return -1;
		} finally {
			// Runs on every path, including the early returns, so the stream is closed and the
			// client disconnected. Errors during cleanup are ignored and do not change the return
			// code.
			try {
				if (in != null) {
					in.close();
				}
				this.httpClient.disconnect();
			} catch (final Exception e) {
			}
		}
		return 0;
	}

	/**
	 * 首页
	 */
	public final ResponseInfo requestIndex(final String params) {
		// A POST to the index endpoint, with the parameters in the body.
		return this.httpClient.request(params, "application/x-www-form-urlencoded",
				"http://billing.paygate.example/android/third/index.do", "POST");
	}

	/**
	 * 现金卡
	 */
	public final ResponseInfo requestCard(final String params) {
		return this.httpClient.request(params, "application/x-www-form-urlencoded",
				"http://billing.paygate.example/android/third/card.do", "POST");
	}

	/**
	 * 提交订单
	 */
	public final ResponseInfo commitOrder(final String params) {
		return this.httpClient.request(params, "application/x-www-form-urlencoded",
				"http://billing.paygate.example/android/third/commit.do", "POST");

	}

	/**
	 * 第三方 获取订单详情
	 */
	public final ResponseInfo fetchRecordDetail(final String params) {
		// The record endpoints use GET, while the index, card and commit calls use POST.
		return this.httpClient.request(params, "application/x-www-form-urlencoded",
				"http://billing.paygate.example/android/third/record/show.do", "GET");
	}

	/**
	 * 第三方获取订单列表
	 */
	public final ResponseInfo fetchRecordList(final String params) {
		return this.httpClient.request(params, "application/x-www-form-urlencoded",
				"http://billing.paygate.example/android/third/record/list.do", "GET");
	}
}
