/*
 * Finishes the help activity when its close view is clicked, without touching any other state.
 */
package com.mellario.pay.third.activity.impl;

import android.view.View;

/**
 * 类说明: 关闭帮助Activity事件响应
 */
final class HelpCloseListener implements View.OnClickListener {

	/**
	 * 帮助Activity
	 */
	private HelpActivity activity = null;

	/**
	 * 构造函数
	 * @param activity 帮助Activity
	 */
	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
