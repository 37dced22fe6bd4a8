package com.mellario.pay.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.device.DeviceInfoProvider;
import com.mellario.pay.common.http.PayHttpClient;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;
import com.mellario.pay.sms.helper.SynDataStore;
import com.mellario.pay.sms.control.SmsPaymentSender;
import com.mellario.pay.sms.service.SynService;
import com.mellario.payment.android.model.common.OperatorChannelInfo;

import java.util.Map;

/**
 * 对外接口的控制Service
 * 
 */
public class PayCtrlService extends Service implements
		PayCtrlServiceListener {
	private final PayCtrlServiceStub binder = new ServiceControlImpl(this);
	// 0 = idle, 1 = fetching channel, 7 = sync pending, -1 = simulated pay, 401-403 = errors
	int state = 0;
	AbstractServiceControl serviceControl;
	OperatorChannelInfo channelInfo = null;

	PayHttpClient httpClient = null;
	DeviceInfoProvider deviceInfo;
	int payAmount;
	boolean stopAfterError;

	PayCtrlCallback callback = null;

	SmsPaymentSender smsSender;
	GameBasePayCtrlServiceManager gameBaseManager;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		this.httpClient = new PayHttpClient(this.getApplicationContext());
		this.deviceInfo = DeviceInfoProvider
				.getInstance(this.getApplicationContext());
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (smsSender != null) {
			smsSender.release();
		}
		if (gameBaseManager != null) {
			gameBaseManager.release();
		}
		smsSender = null;
		gameBaseManager = null;
		serviceControl = null;
		this.state = 0;
		this.httpClient = null;
		DeviceInfoProvider.clear();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		int synState = SynDataStore.getSynStatus(this.getApplicationContext());
		if (synState != 3 && synState != 0) {
			// synchronisation still has to run first
			this.state = 7;
			startService(new Intent(this.getApplicationContext(),
					SynService.class));
		} else if (this.state == 7) {
			this.state = 0;
		}
		super.onStart(intent, startId);
	}

	/**
	 * 验证订单计费的业务参数合法性
	 * 
	 * @return null 合法，不为空，为最终提示信息
	 */
	final String validateOrderInfo(String orderInfo) {
		Map<String, String> params = JsonUtils.parseQuery(orderInfo);
		String errorInfo = null;
		if (params == null) {
			errorInfo = StringResolver
					.getString(R.string.STRING_HINT_ORDER_INFO_LEGAL_ERROR);
		} else if (params.get("appId") == null) {
			errorInfo = String.format(StringResolver
					.getString(R.string.STRING_HINT_ORDER_INFO_ERROR),
					"appId");
		} else if (params.get("appName") == null) {
			errorInfo = String.format(StringResolver
					.getString(R.string.STRING_HINT_ORDER_INFO_ERROR),
					"appName");
		} else if (params.get("merchantId") == null) {
			errorInfo = String.format(StringResolver
					.getString(R.string.STRING_HINT_ORDER_INFO_ERROR),
					"merchantId");
		} else if (params.get("merchantSign") == null) {
			errorInfo = String.format(StringResolver
					.getString(R.string.STRING_HINT_ORDER_INFO_ERROR),
					"merchantSign");
		} else if (params.get("orderId") == null) {
			errorInfo = String.format(StringResolver
					.getString(R.string.STRING_HINT_ORDER_INFO_ERROR),
					"orderId");
		} else {
			String payMethod = params.get("payMethod");
			if (payMethod == null) {
				errorInfo = String.format(StringResolver
						.getString(R.string.STRING_HINT_ORDER_INFO_ERROR),
						"payMethod");
			} else if (!payMethod.equals("sms")) {
				errorInfo = StringResolver
						.getString(R.string.STRING_HINT_ORDER_PAY_METHOD_SMS_ERROR);
			} else if (params.get("price") == null) {
				errorInfo = String.format(StringResolver
						.getString(R.string.STRING_HINT_ORDER_INFO_ERROR),
						"price");
			} else {
				try {
					this.payAmount = Integer.parseInt(params.get("price")) / 100;
					if (this.payAmount <= 0) {
						errorInfo = StringResolver
								.getString(R.string.STRING_HINT_ORDER_PRICE_ERROR);
					}
				} catch (Exception e) {
					errorInfo = StringResolver
							.getString(R.string.STRING_HINT_ORDER_PRICE_ERROR);
				}
			}
		}
		return errorInfo;
	}

	@Override
	public final void finishService() {
		this.state = 0;
		this.stopSelf();
	}

	@Override
	public final void notifyCallback(String alertInfo, String confirmBtnText,
			String cancelBtnText) {
		try {
			if (this.callback != null) {
				this.callback.notifyCallback(alertInfo, confirmBtnText,
						cancelBtnText);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void notifyResult(String data, boolean tip) {
		try {
			if (this.callback != null) {
				this.callback.notifyResult(data, tip);
			}
		} catch (Exception e) {
		}
	}
}
