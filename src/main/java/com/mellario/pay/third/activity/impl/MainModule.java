/*
 * Entry point of the charge center: onCreate takes the host activity and app parameters from the
 * bundle, validates them, stores them in PayState and registers MainInfoReceiver before queuing a
 * request for charge points or card info. The module registers itself as the PayState callback,
 * and back key, resume and destroy events go on to whichever callback is current when that is not
 * this module. onDestroy unregisters the receiver and clears PayState, so that shared state is
 * gone after it.
 */
package com.mellario.pay.third.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.third.activity.base.BaseActivity;
import com.mellario.pay.third.model.AppInfo;
import com.mellario.pay.third.model.PayCallback;
import com.mellario.pay.third.model.PayState;
import com.mellario.pay.third.service.RequestDispatcher;
import com.mellario.payment.android.model.third.MainMenu;

/**
 * 类说明: 进入充值中心，请求计费点或卡信息数据
 */
public final class MainModule extends PayCallback {

	/**
	 * 请求Intent
	 */
	private Intent requestIntent = null;

	/**
	 * 计费点列表
	 */
	MainMenu mainMenu = null;

	/**
	 * 响应广播接收器
	 */
	BroadcastReceiver receiver = null;

	/**
	 * App信息
	 */
	private AppInfo appInfo = null;

	/**
	 * 宿主Activity
	 */
	BaseActivity activity = null;

	@Override
	public final void onDestroy() {
		// receiver is non-null only after a successful onCreate; resetting it stops a second
		// unregister, which Android rejects with an exception.
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
			receiver = null;
		}

		PayCallback callback = PayState.getCallback();
		// Skipping this module avoids calling its own onDestroy again.
		if (callback != null && callback != this) {
			callback.onDestroy();
		}

		// PayState is cleared before the super call, so no later screen sees this session's data.
		PayState.clear();
		super.onDestroy();
	}

	@Override
	public final void onCreate(final Bundle bundle) {

		// A null bundle, or one without the host activity, leaves the module doing nothing.
		if (bundle != null) {
			activity = (BaseActivity) bundle.get("MAINACTIVITY");

			if (activity != null) {
				// 设置回调类
				PayState.setCallback(this);

				// 设置主界面
				activity.setContentView(R.layout.main);

				// 赋值
				appInfo = new AppInfo();
				appInfo.setMerchantId(bundle.getString("merchantId_tag"));
				appInfo.setMerchantSign(bundle.getString("merchantSign_tag"));
				appInfo.setSkyId(bundle.getString("sky_id_tag"));
				appInfo.setOrderId(bundle.getString("orderId_tag"));
				appInfo.setProductName(bundle.getString("productName_tag"));
				appInfo.setAppHint(bundle.getString("appHint_tag"));
				appInfo.setAppId(bundle.getString("appId_tag"));
				appInfo.setToken(bundle.getString("token_tag"));
				appInfo.setNotifyAddress(bundle.getString("notify_address_tag"));
				appInfo.setPortalId(bundle.getString("protal_id_tag"));
				appInfo.setReserved1(bundle.getString("reserved1_tag"));
				appInfo.setReserved2(bundle.getString("reserved2_tag"));
				appInfo.setReserved3(bundle.getString("reserved3_tag"));

				// 检查请求数据完整性
				boolean result = true;
				// Product name, hint, portal id and reserved fields may be null; the seven fields
				// tested here are required.
				if (appInfo.getMerchantId() == null || appInfo.getMerchantSign() == null || appInfo.getSkyId() == null
						|| appInfo.getToken() == null || appInfo.getOrderId() == null || appInfo.getAppId() == null
						|| appInfo.getNotifyAddress() == null) {
					result = false;
				}

				if (!result) {
					activity.showConfirmDialog(
									StringResolver.getString(R.string.ERROR_DIALOG_TITLE), 
									StringResolver.getString(R.string.APP_INFO_ERROR_HINT), 
									new InfoDialogDismissListener(this));
				} else {
					// 记录请求信息
					PayState.setAppInfo(appInfo);

					// 初始化接收广播
					receiver = new MainInfoReceiver(this);

					// 注册广播
					IntentFilter filter = new IntentFilter("mainInfoAction");
					// The receiver is registered before the request is queued so the reply
					// broadcast cannot arrive unheard.
					activity.registerReceiver(receiver, filter);

					// 显示Loading动画
					activity.showLoadingDialog(
							StringResolver.getString(R.string.ENTER_CHARGE_CENTER_WAITING_HINT), true, 
							new ExitDialogCancelListener(this),
							new ReceiverCleanupDismissListener(this));

					// 向后台发送获取计费点或卡信息数据的请求，用广播获取返回
					requestIntent = new Intent();
					requestIntent.putExtra("action_tag", "mainInfoAction");

					// Index 0 requests charge points (type 1000), any other index card info (type
					// 2001), matching the branch MainInfoReceiver uses to parse the reply.
					if (PayState.getSelectedIndex() == 0) {
						requestIntent.putExtra("request_type_tag", 1000);
					} else {
						requestIntent.putExtra("request_type_tag", 2001);
					}

					new RequestDispatcher(activity.getApplicationContext(), "[EnterChargeCenterActivity]")
							.enqueue(requestIntent);
				}
			}
		}
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// When another callback is current, back goes to it instead of closing the activity;
		// returning true consumes every key, not only back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PayCallback callback = PayState.getCallback();
			if (callback == this) {
				activity.finish();
			} else if (callback != null) {
				callback.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

	@Override
	public final void onResume() {
		PayCallback callback = PayState.getCallback();
		// Resume reaches the current screen callback first, then the base class.
		if (callback != null && callback != this) {
			callback.onResume();
		}

		super.onResume();
	}
}
