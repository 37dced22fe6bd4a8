/*
 * Runs on the service's poll thread and works on the newest pending Intent each time a message
 * arrives. It either drops the entry, queries the charge detail and keeps waiting, or broadcasts a
 * closed result and removes the entry. It then reschedules itself 30 seconds (0x7530 ms) later
 * until the list is empty.
 */
package com.mellario.pay.third.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.third.model.AppInfo;
import com.mellario.pay.third.ui.PayUrlBuilder;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.third.PayResultInfo;

final class PollHandler extends Handler {
	private CheckResultBackgroundService service;

	public PollHandler(CheckResultBackgroundService backgroundService, Looper looper) {
		super(looper);
		service = backgroundService;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (service.pendingIntents.isEmpty()) {
			service.stopSelf();
		} else {
			boolean remove = true;
			int size = service.pendingIntents.size();
			// Reading the size once lets the later remove target this same entry, even if onStart
			// appends more in between.
			Intent intent = service.pendingIntents.get(size - 1);
			// In background mode, once five minutes (0x493e0 ms) have passed since the last close
			// or the last such drop, the newest entry is dropped without a query and the timer
			// restarts.
			if (service.backgroundMode
					&& System.currentTimeMillis() - service.lastCloseTime >= 0x493e0L) {
				service.lastCloseTime = System.currentTimeMillis();
				remove = true;
			} else {
				String chargeId = intent.getStringExtra("sky_charge_id_type");
				AppInfo appInfo = (AppInfo) intent.getSerializableExtra("app_info_type");
				// An entry missing either the charge id or the app info keeps remove true and is
				// discarded.
				if (chargeId != null && appInfo != null) {
					String query = PayUrlBuilder.buildSkyChargeParams(appInfo, chargeId);
					ResponseInfo respInfo = service.api.fetchRecordDetail(query);
					remove = false;
					if (respInfo.getMsgCode() != 200) {
						remove = service.shouldGiveUp();
					} else {
						PayResultInfo result = (PayResultInfo) JsonUtils.fromJson(respInfo.getResponseData(), (new ResultTypeToken(service)).getType());
						if (result == null) {
							remove = service.shouldGiveUp();
						} else if (result.isClosed()) {
							Intent paymentIntent = new Intent();
							paymentIntent.putExtra("payment_history_type", result);
							paymentIntent.putExtra("is_background_operate", intent.getBooleanExtra("is_background_operate", false));
							paymentIntent.setAction("notify_charge_result_action");
							service.sendBroadcast(paymentIntent);
							remove = true;
						}
					}
				}
			}
			if (remove) {
				service.retryCount = 0;
				service.pendingIntents.size();
				service.pendingIntents.remove(size - 1);
				if (service.pendingIntents.isEmpty()) {
					service.stopSelf();
					return;
				}
			}
			service.scheduleCheck(0x7530L);
		}
	}
}
