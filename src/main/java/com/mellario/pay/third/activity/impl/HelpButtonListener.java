/*
 * Opens help by requesting info for the controller's second top grid; the controller shows help
 * only when that grid's type is 9.
 */
package com.mellario.pay.third.activity.impl;

import android.view.View;

import com.mellario.payment.android.model.third.Grid;

/**
 * 点击帮助按钮的Listener。
 */
final class HelpButtonListener implements View.OnClickListener {
	/**拥有者*/
	private MainMenuController owner = null;
	
	/**
	 * 构造器
	 * @param owner
	 */
	HelpButtonListener(MainMenuController owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		// Index 1 relies on topGrids holding the first two grids of the main menu, as set up in
		// the controller's onCreate.
		Grid selectedGrid = owner.topGrids.get(1);
		// 请求帮助信息
		owner.requestGridInfo(selectedGrid);
	}
}
