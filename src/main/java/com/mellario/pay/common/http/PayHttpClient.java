package com.mellario.pay.common.http;

import android.content.Context;

import com.mellario.pay.common.net.HttpRequester;
import com.mellario.payment.android.model.common.ResponseInfo;

/**
 * Client of the charge server's channel request.
 */
public final class PayHttpClient {
	private static final String CHANNEL_URL = "http://charge.example/android/sms/channel.do";
	private final Context context;

	public PayHttpClient(Context context) {
		this.context = context;
	}

	/**
	 * Posts the order and the device profile (k=v&...) to the channel request.
	 *
	 * @return the server's answer, never null
	 */
	public ResponseInfo post(String orderAndDevice) {
		return new HttpRequester(context).request(orderAndDevice, "application/x-www-form-urlencoded",
				CHANNEL_URL, "POST");
	}
}
