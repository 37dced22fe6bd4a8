/*
 * Gson type token for PayResultInfo, giving its generic type to JSON parsing; the stored activity
 * reference is not used here.
 */
package com.mellario.pay.third.activity.impl;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.PayResultInfo;

/**
 * 类说明: 为获取TypeObject进行封装
 */
final class PayResultTypeToken extends TypeToken<PayResultInfo> {
	private InputCardInfoActivity activity = null;

	PayResultTypeToken(final InputCardInfoActivity activity) {
		this.activity = activity;
	}
}
