/*
 * Finishes the charge-query result activity when its close view is clicked; nothing else is
 * changed.
 */
package com.mellario.pay.third.activity.impl;

import android.view.View;

/**
 * 类说明: 关闭查询结果Activity事件响应
 */
final class QueryCloseListener implements View.OnClickListener {

	/**
	 * 查询结果Activity
	 */
	private QueryChargeResultActivity activity = null;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            查询结果Activity
	 */
	QueryCloseListener(QueryChargeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
