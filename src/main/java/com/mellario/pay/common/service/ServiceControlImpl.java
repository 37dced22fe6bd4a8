package com.mellario.pay.common.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.common.util.LocalDataEncoder;
import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;
import com.mellario.pay.sms.control.SmsPaymentSender;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.sms.ProviderConfigInfo;

final class ServiceControlImpl extends PayCtrlServiceStub {
	private PayCtrlService service;

	ServiceControlImpl(PayCtrlService service) {
		this.service = service;
	}

	@Override
	public final void cancelPayment() throws RemoteException {
		this.service.stopAfterError = true;
		// states 401-403 are error states waiting for the user
		if (this.service.state > 400 && this.service.state < 404) {
			String notifyData = "msg_code=101&error_code="
					+ this.service.state;
			this.service.notifyResult(notifyData, true);
			this.service.state = 0;
			this.service.stopSelf();
		} else {
			if (this.service.serviceControl != null) {
				this.service.serviceControl.cancelPayment();
			}
		}
	}

	@Override
	public final void finishService() throws RemoteException {
		// -1: simulated payment waiting for the user's choice
		if (this.service.state == -1) {
			this.sendSmsPayment(101, 0);
		} else if (this.service.serviceControl != null) {
			this.service.serviceControl.finishService();
		}
	}

	@Override
	public final int getState() throws RemoteException {
		int state = 0;
		if (this.service.state == 7) {
			this.service.stopSelf();
			state = this.service.state;
		} else {
			state = this.service.state;
			if (this.service.serviceControl != null) {
				state = this.service.serviceControl.getState();
			}
		}
		return state;
	}

	@Override
	public final void registerCallback(PayCtrlCallback callback) {
		if (this.service.state == 0) {
			this.service.callback = callback;
		}
	}

	@Override
	public final void resumePayment() throws RemoteException {
		if (this.service.state == -1) {
			this.sendSmsPayment(102, this.service.payAmount * 100);
		} else if (this.service.state > 400 && this.service.state < 404) {
			String notifyData = "msg_code=101&error_code="
					+ this.service.state;
			this.service.notifyResult(notifyData, true);
			this.service.state = 0;
			this.service.stopSelf();
		} else {
			if (this.service.serviceControl != null) {
				this.service.serviceControl.resumePayment();
			}
		}
	}

	@Override
	public final void retryPayment() throws RemoteException {
		if (this.service.serviceControl != null) {
			this.service.serviceControl.resumePayment();
		}
	}

	@Override
	public final void startPayment(String orderInfo) {
		if (this.service.state == 0) {
			this.service.state = 1;
			this.service.stopAfterError = false;
			String errorInfo = this.service.validateOrderInfo(orderInfo);
			if (errorInfo != null) {
				this.service.state = 401;
				this.service.notifyCallback(errorInfo,
						StringResolver.getString(R.string.STRING_HINT_CONFIRM),
						null);
			} else {
				this.service.notifyCallback(StringResolver
						.getString(R.string.STRING_HINT_GET_CHANNEL), null,
						null);
				String postData = orderInfo + "&"
						+ this.service.deviceInfo.getDeviceInfo();
				ResponseInfo responseInfo = this.service.httpClient.post(postData);
				if (responseInfo.getMsgCode() != 200) {
					this.service.state = 402;
					errorInfo = StringResolver
							.getString(R.string.STRING_HINT_SERVER_RET_ERROR);
					if (responseInfo.getMsgTip() != null) {
						errorInfo = responseInfo.getMsgTip();
					}
					this.service.notifyCallback(errorInfo, StringResolver
							.getString(R.string.STRING_HINT_CONFIRM), null);
					if (this.service.stopAfterError) {
						this.service.stopSelf();
					}
				} else {
					this.service.channelInfo = (OperatorChannelInfo) JsonUtils.fromJson(
							responseInfo.getResponseData(),
							new OperatorChannelInfoType(this).getType());
					if (this.service.channelInfo == null) {
						this.service.state = 402;
						this.service.notifyCallback(StringResolver
								.getString(R.string.STRING_HINT_NETWORK_ERROR),
								StringResolver
										.getString(R.string.STRING_HINT_CONFIRM),
								null);
						if (this.service.stopAfterError) {
							this.service.stopSelf();
						}
					} else {
						if (this.service.channelInfo.getResult() == OperatorChannelInfo.RESULT_VALUE_SIMULATE_PAY) {
							this.service.state = -1;
							this.service
									.notifyCallback(
											StringResolver
													.getString(R.string.STRING_HINT_SIMULATE_PAY_TIP),
											StringResolver
													.getString(R.string.STRING_HINT_SUCCESS),
											StringResolver
													.getString(R.string.STRING_HINT_FAILED));
						} else {
							OperatorChannelInfo info = this.service.channelInfo;
							if (info.getPayMethod() != OperatorChannelInfo.PAY_METHOD_SMS && info.getPayMethod() != OperatorChannelInfo.PAY_METHOD_GAMEBASE
									|| info.getPaySmsInfos() == null && info.getGameBaseChannelInfo() == null
									|| info.getPaySmsInfos() != null && info.getPaySmsInfos().size() == 0
									|| info.getGameBaseChannelInfo() != null
									&& info.getGameBaseChannelInfo().getGameBaseInfos().size() == 0) {
								errorInfo = StringResolver
										.getString(R.string.STRING_HINT_CHANNEL_INFO_ERROR);
							} else {
								// keep the provider config locally for later cancellation
								ProviderConfigInfo providerConfigInfo = info.getProviderConfigInfo();
								if (providerConfigInfo != null) {
									Context context = this.service.getApplicationContext();
									SharedPreferences.Editor editor = context
											.getSharedPreferences("SP_CANCEL_INFO", Context.MODE_PRIVATE).edit();
									editor.putString("IMSI", LocalDataEncoder.encode(
											((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
													.getSubscriberId()));
									editor.putString("SPCancelInfo", LocalDataEncoder.encode(
											JsonUtils.toJson(providerConfigInfo)));
									editor.commit();
								}
							}
							if (errorInfo != null) {
								this.service.state = 403;
								this.service.notifyCallback(errorInfo,
										StringResolver
												.getString(R.string.STRING_HINT_CONFIRM),
										null);
								if (this.service.stopAfterError) {
									this.service.stopSelf();
								}
							} else {
								if (this.service.channelInfo.getPayMethod() == OperatorChannelInfo.PAY_METHOD_SMS) {
									this.service.smsSender = new SmsPaymentSender(
											this.service.getApplicationContext(),
											this.service);
									this.service.serviceControl = this.service.smsSender;
									this.service.serviceControl.startChannel(
											this.service.payAmount,
											this.service.channelInfo);
								} else if (this.service.channelInfo.getPayMethod() == OperatorChannelInfo.PAY_METHOD_GAMEBASE) {
									this.service.gameBaseManager = new GameBasePayCtrlServiceManager(
											this.service.getApplicationContext(),
											this.service);
									this.service.serviceControl = this.service.gameBaseManager;
									this.service.serviceControl.startChannel(
											this.service.payAmount,
											this.service.channelInfo);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void unregisterCallback(PayCtrlCallback callback) {
		if (this.service.callback == callback) {
			this.service.callback = null;
		}
	}

	private void sendSmsPayment(int payStatus, int price) {
		String notifyData = new StringBuilder("msg_code=100&pay_status=")
				.append(100).append("&").append("pay_price").append("=")
				.append(0).toString();
		this.service.notifyResult(notifyData, false);
		String hintInfo = StringResolver
				.getString(R.string.STRING_HINT_SENDING_SMS);
		this.service.notifyCallback(hintInfo, null, null);
		this.service.smsSender = new SmsPaymentSender(
				this.service.getApplicationContext(), this.service);
		this.service.smsSender.setPayId(this.service.channelInfo.getPayId());
		this.service.smsSender.sendSms(payStatus, price);
	}
}
