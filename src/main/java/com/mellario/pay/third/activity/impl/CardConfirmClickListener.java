/*
 * Handles the confirm button of the card payment result dialog: it always dismisses the dialog,
 * then finishes the host activity unless the stored card result asks the user to re-enter the
 * card.
 */
package com.mellario.pay.third.activity.impl;

import android.view.View;

import com.mellario.pay.third.model.PayState;

/**
 * 类说明: 卡支付结果，确认
 */
final class CardConfirmClickListener implements View.OnClickListener {

	private InputCardInfoActivity activity;

	CardConfirmClickListener(final InputCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.resultDialog.dismiss();
		// 不需要用户重新输入时关闭界面
		if (!PayState.getCardResult().isNeedReInput()) {
			activity.baseActivity.finish();
		}
	}
}
