/*
 * Handles the submit button on the card input screen. For the CARD_TYPE_INDEX_UNION_PAY card type
 * it may show a result that is already pending, or launch the plugin, without submitting anything.
 * Otherwise, once the input validates and a receiver for "submitChargeAction" is registered, it
 * builds a CardOrder and queues it through the activity's serviceLauncher.
 */
package com.mellario.pay.third.activity.impl;

import android.content.Intent;
import android.view.View;

import com.payment.launcher.AppLauncher;
import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.util.PackageFinder;
import com.mellario.pay.third.model.PayState;
import com.mellario.payment.android.model.third.CardInfo;
import com.mellario.payment.android.model.third.CardOrder;

/**
 * 卡支付，提交按钮监听器
 */
final class CardSubmitListener implements View.OnClickListener {
	/**输入卡号卡密activity*/
	private InputCardInfoActivity activity = null;
	/**构造器*/
	CardSubmitListener(InputCardInfoActivity activity) {
		this.activity = activity;
	}

	// 按钮点击事件, 提交
	@Override
	public final void onClick(View v) {
		// 如果是银联卡支付
		if (activity.cardInfoMenu.getCardInfo().getCardIndex() == CardInfo.CARD_TYPE_INDEX_UNION_PAY) {
			// 如果是从银联页面返回的
			if (activity.unionPayPending) {
				// 获取银联支付结果并显示
				activity.processCardResult(PayState.getCardResult());
				// Returning here queues no new order on this click; the card result already held
				// in PayState is shown instead.
				return;
			}
			// 如果没安装银联插件
			if (PackageFinder.findInstalledPackage(activity.baseActivity, "com.unionpay.uppay") == null) {
				// 打开加载中框
				activity.baseActivity.showLoadingDialog(StringResolver.getString(R.string.GET_DATA_WAITING_HINT), true, null, null);
				// 启动插件
				AppLauncher.launch(activity.baseActivity);
				// The flag is left on the activity for later handling, and the return skips
				// submission on this click.
				activity.resumeCheckPending = true;
				return;
			}
		}
		// 检查输入的卡号和卡密是否合法, 合法的话再从数据服务获得数据
		if (activity.validateInput() && activity.registerWaitReceiver("submitChargeAction")) {
			//启动数据服务以请求数据
			activity.intent = new Intent();
			// The order carries the card index and the selected amount. When the edit fields exist
			// it also carries the typed card number and password; an absent field leaves that
			// value unset.
			int cardIndex = activity.cardInfoMenu.getCardInfo().getCardIndex();
			CardOrder cardOrder = new CardOrder();
			cardOrder.setCardAmount(activity.selectedAmount);
			cardOrder.setCardIndex(cardIndex);
			if (activity.cardNumEdit != null) {
				cardOrder.setCardNum(activity.cardNumEdit.getText().toString());
			}
			if (activity.cardPwdEdit != null) {
				cardOrder.setCardPasswd(activity.cardPwdEdit.getText().toString());
			}
			activity.intent.putExtra("card_order_type", cardOrder);
			activity.intent
					.putExtra("action_tag",
							"submitChargeAction");
			activity.intent.putExtra("request_type_tag",
					1002);

			// The intent holds the order, an action tag that matches the receiver registered
			// above, and request type 1002.
			activity.serviceLauncher.enqueue(activity.intent);
		}
	}
}
