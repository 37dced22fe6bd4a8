/*
 * Finishes the host activity whenever the dialog it is attached to is dismissed, however that
 * happens, so closing the dialog also ends the card info screen.
 */
package com.mellario.pay.third.activity.impl;

import android.content.DialogInterface;

/**
 * 类说明: 关闭Dialog时，结束Activity
 */
final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * 需要关闭的Activity
	 */
	private InputCardInfoActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 需要关闭的Activity
	 */
	FinishOnDismissListener(final InputCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		activity.baseActivity.finish();
	}
}
