/*
 * Keeps the activity's selected amount in step with the amount spinner by indexing the card info
 * menu's amount list with the selected position.
 */
package com.mellario.pay.third.activity.impl;

import android.view.View;
import android.widget.AdapterView;

/**
 * 类说明: 卡信息金额选择器
 */
final class CardSpinnerSelectionListener implements
		AdapterView.OnItemSelectedListener {

	/**
	 * 卡信息Activity
	 */
	private InputCardInfoActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity 卡信息Activity
	 */
	CardSpinnerSelectionListener(final InputCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// Spinner positions must follow the amount list order, or the wrong amount is chosen or
		// get() throws for an index out of range.
		activity.selectedAmount = activity.cardInfoMenu.getAmountMapList().get(position);
	}

	/**
	 * Losing the selection keeps the last selected amount.
	 */
	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
