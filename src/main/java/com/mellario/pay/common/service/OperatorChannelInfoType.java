package com.mellario.pay.common.service;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.common.OperatorChannelInfo;

final class OperatorChannelInfoType extends
		TypeToken<OperatorChannelInfo> {
	private ServiceControlImpl owner;

	OperatorChannelInfoType(ServiceControlImpl owner) {
		this.owner = owner;
	}
}
