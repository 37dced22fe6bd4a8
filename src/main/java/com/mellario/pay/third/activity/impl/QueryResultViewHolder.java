/*
 * Caches the five views of one query result row (icon, card type, amount, date and status) so
 * QueryResultAdapter can fill a reused row without looking them up again; the activity reference
 * is only stored.
 */
package com.mellario.pay.third.activity.impl;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类说明: 查询结果视图的VO
 */
final class QueryResultViewHolder {

	/**
	 * 查询结果Activity
	 */
	private QueryChargeResultActivity activity = null;

	/**
	 * 支付结果图标控件 
	 */
	public ImageView payImageView = null;

	/**
	 * 卡类型控件
	 */
	public TextView cardTypeView = null;

	/**
	 * 交易金额控件
	 */
	public TextView paidAmountView = null;

	/**
	 * 交易日期控件
	 */
	public TextView payDateView = null;

	/**
	 * 交易状态控件
	 */
	public TextView payStatusView = null;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            查询结果Activity
	 */
	QueryResultViewHolder(QueryChargeResultActivity activity) {
		this.activity = activity;
	}
}
