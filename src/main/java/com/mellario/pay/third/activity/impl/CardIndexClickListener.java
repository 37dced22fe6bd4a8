/*
 * Turns a click on the card charge button into a grid request of type 13 that carries the card
 * index from the current card info menu, and passes it to the activity's request flow.
 */
package com.mellario.pay.third.activity.impl;

import android.view.View;

import com.mellario.payment.android.model.third.Grid;

/**
 * 类说明: 卡方式充值按钮响应
 */
final class CardIndexClickListener implements View.OnClickListener {

	/**
	 * 卡信息Activity
	 */
	private InputCardInfoActivity activity;

	/**
	 * 构造函数
	 * @param activity 卡信息Activity
	 */
	CardIndexClickListener(final InputCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final Grid grid = new Grid();
		grid.setGridType(13);
		grid.setData(activity.cardInfoMenu.getCardInfo().getCardIndex());
		
		// 执行充值逻辑
		activity.requestMainInfo(grid);
	}
}
