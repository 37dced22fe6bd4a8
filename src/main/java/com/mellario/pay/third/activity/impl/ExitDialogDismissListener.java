/*
 * Finishes the owning module's activity as soon as the attached dialog is dismissed, whatever way
 * the dialog closed.
 */
package com.mellario.pay.third.activity.impl;

import android.content.DialogInterface;

/**
 * 关闭对话框时关闭活动的Listener。
 */
final class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
	/**拥有者*/
	private MainModule owner = null;
	
	/**
	 * 构造器
	 * @param owner
	 */
	ExitDialogDismissListener(MainModule owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		owner.activity.finish();
	}
}
