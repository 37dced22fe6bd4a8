package com.mellario.pay.common.service;

import com.mellario.payment.android.model.common.OperatorChannelInfo;

public abstract class AbstractServiceControl extends PayCtrlServiceStub {
	public abstract void startChannel(int payAmount,
			OperatorChannelInfo channelInfo);

	@Override
	public final void registerCallback(PayCtrlCallback callback) {
		// Always not supported
	}

	@Override
	public final void startPayment(String orderInfo) {
		// Always not supported
	}

	@Override
	public final void unregisterCallback(PayCtrlCallback callback) {
		// Always not supported
	}
}
