/*
 * When the attached dialog is dismissed, unregisters the owner's receiver from its activity and
 * clears the field, so a second dismiss does nothing.
 */
package com.mellario.pay.third.activity.impl;

import android.content.DialogInterface;

/**
 * 关闭对话框后移除广播接收器。
 */
final class ReceiverCleanupDismissListener implements DialogInterface.OnDismissListener {
	/**拥有者*/
	private MainModule owner = null;
	
	/**
	 * 构造器
	 * @param owner
	 */
	ReceiverCleanupDismissListener(MainModule owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// 反注册广播接收器
		if (null != owner.receiver) {
			owner.activity.unregisterReceiver(owner.receiver);
			owner.receiver = null;
		}
	}
}
