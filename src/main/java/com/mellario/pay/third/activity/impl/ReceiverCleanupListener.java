/*
 * When its dialog is dismissed, unregisters the activity's wait receiver if one is set and clears
 * the field, so a later dismissal finds null and no receiver is unregistered twice.
 */
package com.mellario.pay.third.activity.impl;

import android.content.DialogInterface;

/**
 * 类说明: 接收器清理，关闭对话框的同时，取消注册状态接收器，
 * 			重置变量
 */
final class ReceiverCleanupListener implements DialogInterface.OnDismissListener {

	/**
	 * 卡信息Activity
	 */
	private InputCardInfoActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 卡信息Activity
	 */
	ReceiverCleanupListener(final InputCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		if (activity.waitReceiver != null) {
			activity.baseActivity.unregisterReceiver(activity.waitReceiver);
			activity.waitReceiver = null;
		}
	}
}
