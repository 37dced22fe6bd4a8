/*
 * Gson type token for CardResult, whose getType() supplies the generic type for JSON parsing; the
 * activity reference is only stored.
 */
package com.mellario.pay.third.activity.impl;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.CardResult;

/**
 * 类说明: 为获取TypeObject进行封装
 */
final class CardResultTypeToken extends TypeToken<CardResult> {
	private InputCardInfoActivity activity = null;

	CardResultTypeToken(final InputCardInfoActivity activity) {
		this.activity = activity;
	}
}
