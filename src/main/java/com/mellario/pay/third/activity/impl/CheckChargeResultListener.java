/*
 * Starts a charge-result check. Once the activity has registered a waiting receiver for the check
 * action, it builds an intent with the charge id from the stored card result, the action tag and
 * request type 1003, and queues it on the service launcher.
 */
package com.mellario.pay.third.activity.impl;

import android.content.Intent;
import android.view.View;

import com.mellario.pay.third.model.PayState;

/**
 * 类说明: 检查充值结果按钮
 */
final class CheckChargeResultListener implements View.OnClickListener {

	/**
	 * 卡信息Activity
	 */
	private InputCardInfoActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 卡信息Activity
	 */
	CheckChargeResultListener(final InputCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// If registration fails, no request is sent; the action tag below matches the receiver's
		// action so the reply can reach it.
		if (activity.registerWaitReceiver("check_charge_result_action")) {
			// 检查充值结果
			activity.intent = new Intent();
			activity.intent.putExtra("sky_charge_id_type", 
									PayState.getCardResult().getSkyChargeId());
			activity.intent.putExtra("action_tag", "check_charge_result_action");
			activity.intent.putExtra("request_type_tag", 
									1003);
			activity.serviceLauncher.enqueue(activity.intent);
		}
	}
}
