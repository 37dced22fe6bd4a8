/*
 * Adapter that renders payment results for the query screen, one row per entry in the list given
 * at construction. Each row shows pay type and account, amount in yuan, date, a status icon and
 * text, and alternates its background by position parity. Rows come from the
 * main_query_listview_item layout and are reused through a QueryResultViewHolder kept in the view
 * tag.
 */
package com.mellario.pay.third.activity.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellario.pay.R;
import com.mellario.payment.android.model.third.PayResultInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 类说明: 查询结果Adapter
 */
public final class QueryResultAdapter extends BaseAdapter {

	/**
	 * 查询结果Activity
	 */
	private QueryChargeResultActivity activity = null;

	/**
	 * 充值结果信息列表
	 */
	private ArrayList<PayResultInfo> payResults = null;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            查询结果Activity
	 * @param payResults
	 *            充值结果信息列表
	 */
	public QueryResultAdapter(QueryChargeResultActivity activity,
			ArrayList<PayResultInfo> payResults) {
		this.activity = activity;
		this.payResults = payResults;
	}

	@Override
	public final int getCount() {
		// The list must not be null; the adapter keeps the reference it was given, so changes to
		// it show once the view refreshes.
		return payResults.size();
	}

	@Override
	public final Object getItem(final int position) {
		return payResults.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		QueryResultViewHolder viewHolder = null;
		View view = convertView;

		// 初始化显示条目信息
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.main_query_listview_item, null);
			viewHolder = new QueryResultViewHolder(activity);
			viewHolder.cardTypeView = view.findViewById(R.id.card_type);
			viewHolder.paidAmountView = view.findViewById(R.id.paid_amount);
			viewHolder.payImageView = view.findViewById(R.id.pay_img_ret);
			viewHolder.payDateView = view.findViewById(R.id.pay_date);
			viewHolder.payStatusView = view.findViewById(R.id.pay_text_ret);
			view.setTag(viewHolder);
		} else {
			viewHolder = (QueryResultViewHolder) convertView.getTag();
		}

		PayResultInfo payResultInfo = payResults.get(position);
		// A null create time shows an empty string instead of a formatted date.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		viewHolder.cardTypeView.setText(payResultInfo.getPayType() + ": " + payResultInfo.getPaymentAccount());
		viewHolder.payDateView.setText(payResultInfo.getCreateTime() == null ? "" : sf.format(payResultInfo
				.getCreateTime()));
		// Successful payments show the real amount, others the requested amount; both are in
		// hundredths of a yuan, so 1050 becomes 10.5元 after division by 100f.
		if (payResultInfo.isSuccess()) {
			viewHolder.payImageView.setImageResource(R.drawable.passed);
			viewHolder.paidAmountView.setText(
					"交易金额：" + payResultInfo.getRealAmount() / 
					100f + "元");
			viewHolder.payStatusView.setText(payResultInfo.getStatus());
		} else {
			// Status code 1 shows the processing icon; any other failed code shows the failed
			// icon.
			if (payResultInfo.getStatusCode() == 1) {
				viewHolder.payImageView.setImageResource(R.drawable.processing);
			} else {
				viewHolder.payImageView.setImageResource(R.drawable.failed);
			}
			viewHolder.paidAmountView.setText(
					"交易金额：" + payResultInfo.getRequestAmount() / 
					100f + "元");
			// A non-empty remark is joined to the status with ": "; a null or empty one leaves the
			// status alone.
			if (payResultInfo.getRemark() != null && payResultInfo.getRemark().length() > 0) {
				viewHolder.payStatusView.setText(payResultInfo.getStatus() + ": " + payResultInfo.getRemark());
			} else {
				viewHolder.payStatusView.setText(payResultInfo.getStatus());
			}
		}

		// 按条目索引奇偶设置背景
		if ((position % 2) != 0) {
			view.setBackgroundResource(R.color.query_list_odd_bg);
		} else {
			view.setBackgroundResource(R.color.query_list_even_bg);
		}

		return view;
	}
}
