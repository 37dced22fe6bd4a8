/*
 * Shows a popup with the details of a clicked payment record. The list comes from the day, week or
 * month list according to the checked radio button, and the click position indexes into it, so the
 * list on screen must match that choice. The popup text stacks pay type and account, result,
 * amount, failure remark and time, with an icon chosen by outcome.
 */
package com.mellario.pay.third.activity.impl;

import android.view.View;
import android.widget.AdapterView;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.payment.android.model.third.PayResultInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 类说明: 订单项点击事件响应
 */
final class QueryResultItemClickListener implements AdapterView.OnItemClickListener {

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
	QueryResultItemClickListener(QueryChargeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// 获取当前选中的按钮
		int buttonId = activity.radioGroup.getCheckedRadioButtonId();

		ArrayList<PayResultInfo> infos = null;
		switch (buttonId) {
			case R.id.radio_button_day:
				infos = activity.dayList;
				break;
			case R.id.radio_button_week:
				infos = activity.weekList;
				break;
			case R.id.radio_button_month:
				infos = activity.monthList;
				break;
			// An unknown button leaves the list null and falls through to the no-history popup.
			default:
				break;
		}

		if (infos != null && infos.size() > 0) {
			PayResultInfo payResultInfo = infos.get(position);
			if (payResultInfo != null) {
				String payString = payResultInfo.getPayType();

				// 有支付账号时一并显示
				if (payResultInfo.getPaymentAccount() != null
							&& payResultInfo.getPaymentAccount().length() > 0) {
					payString = payString + "：" + payResultInfo.getPaymentAccount();
				}

				if (payResultInfo.getStatus() != null) {
					payString = payString + "\n" + "充值结果：" + payResultInfo.getStatus();
				}

				// Amounts are divided by 100f, so a requested amount of 500 reads 5.0元; success
				// uses the real amount instead.
				if (payResultInfo.isSuccess()) {
					payString = payString + "\n"
							+ "交易金额："
							+ payResultInfo.getRealAmount() / 100f + "元";
				} else {
					payString = payString + "\n"
							+ "交易金额："
							+ payResultInfo.getRequestAmount() / 100f + "元";
				}

				if (payResultInfo.getRemark() != null && payResultInfo.getRemark().length() > 0) {
					payString = payString + "\n" + "失败原因：" + payResultInfo.getRemark();
				}

				if (payResultInfo.getCreateTime() != null) {
					SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					payString = payString + "\n" + "充值时间："
					+ sf.format(payResultInfo.getCreateTime());
				}

				int drawableId = 0;
				// Success gives the success icon, status code 1 the warning icon, any other code
				// the fail icon.
				if (payResultInfo.isSuccess()) {
					drawableId = R.drawable.succes;
				} else if (payResultInfo.getStatusCode() == 1) {
					drawableId = R.drawable.warning;
				} else {
					drawableId = R.drawable.fail;
				}
				activity.showWarningPopup(activity.mainTabView, 
										drawableId, 
										StringResolver.getString(R.string.QUERY_POPUP_TITLE),
										payString);
			}
		} else { // 当前选中的Tab没有任何购买历史
			// Reached when the chosen list is null or empty.
			activity.showWarningPopup(activity.mainTabView, 
									R.drawable.warning, 
									StringResolver.getString(R.string.ERROR_DIALOG_TITLE), 
									StringResolver.getString(R.string.QUERY_HISTORY_NULL));
		}
	}
}
