/*
 * Gson type token for HelpInfo, giving its generic type to JSON parsing; the activity reference is
 * only stored.
 */
package com.mellario.pay.third.activity.impl;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.HelpInfo;

/**
 * 类说明: 为获取TypeObject进行封装
 */
final class HelpInfoTypeToken extends TypeToken<HelpInfo> {
	private InputCardInfoActivity activity = null;

	HelpInfoTypeToken(final InputCardInfoActivity activity) {
		this.activity = activity;
	}
}
