/*
 * Opens the charge history screen from the controller's activity when the inquiry button is
 * clicked. The intent carries no extras, because that screen reads its app info from PayState
 * itself.
 */
package com.mellario.pay.third.activity.impl;

import android.content.Intent;
import android.view.View;

/**
 * <p> Title: 用户点击充值查询按钮后，跳转到充值查询界面。 </p>
 */
final class InquiryButtonListener implements View.OnClickListener {
	/**拥有者*/
	private MainMenuController owner = null;
	
	/**
	 * 构造器
	 * @param owner
	 */
	InquiryButtonListener(MainMenuController owner) {
		this.owner = owner;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.activity, QueryChargeResultActivity.class);
		owner.activity.startActivity(intent);
	}
}
