/*
 * Finishes the owning module's activity when the attached dialog is cancelled, for example by the
 * back key or a touch outside it.
 */
package com.mellario.pay.third.activity.impl;

import android.content.DialogInterface;

/**
 * 取消对话框时关闭活动的Listener。
 */
final class ExitDialogCancelListener implements DialogInterface.OnCancelListener {
	/**拥有者*/
	private MainModule owner = null;
	
	/**
	 * 构造器
	 * @param owner
	 */
	ExitDialogCancelListener(MainModule owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.activity.finish();
	}
}
