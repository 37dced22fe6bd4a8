/*
 * Gson type token for PayResultInfo, which the poll handler uses to parse the charge detail
 * response.
 */
package com.mellario.pay.third.service;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.PayResultInfo;

final class ResultTypeToken extends TypeToken<PayResultInfo> {
	private CheckResultBackgroundService service;

	ResultTypeToken(CheckResultBackgroundService service) {
		this.service = service;
	}
}
