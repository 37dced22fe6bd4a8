/*
 * Holds the title and image views of one grid cell so GridAdapter can reuse them from the view
 * tag; the controller reference is only stored.
 */
package com.mellario.pay.third.activity.impl;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类说明: 表格项VO
 */
final class GridItemHolder {

	/**
	 * 主界面Activity
	 */
	private MainMenuController chargeActivity = null;

	/**
	 * 标题控件
	 */
	public TextView titleView = null;

	/**
	 * 图片控件
	 */
	public ImageView imageView = null;

	/**
	 * 构造函数
	 * 
	 * @param chargeActivity
	 *            主界面Activity
	 */
	GridItemHolder(MainMenuController chargeActivity) {
		this.chargeActivity = chargeActivity;
	}
}
