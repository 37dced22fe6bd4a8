/*
 * Handles the broadcast that answers MainModule's entry request. It reads the ResponseInfo extra,
 * shows an error dialog on any code other than 200, and otherwise parses the JSON body as a
 * MainMenu or a CardInfoMenu depending on the selected payment index. A valid result is stored in
 * PayState and the matching screen controller is created; loading dialogs are dismissed only on
 * these success paths.
 */
package com.mellario.pay.third.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.third.model.PayState;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.third.CardInfoMenu;
import com.mellario.payment.android.model.third.MainMenu;

/**
 * 接收计费点或卡信息请求的返回
 */
final class MainInfoReceiver extends BroadcastReceiver {
	private MainModule module = null;

	MainInfoReceiver(MainModule module) {
		this.module = module;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		ResponseInfo responseInfo = (ResponseInfo) intent.getSerializableExtra("response_info_type");

		if (responseInfo.getMsgCode() != 200) {
			String messageTip = StringResolver.getString(R.string.STRING_HINT_SERVER_RET_ERROR);
			// The server's own tip, when present, replaces the default error text.
			if (responseInfo.getMsgTip() != null) {
				messageTip = responseInfo.getMsgTip();
			}

			module.activity.showConfirmDialog(StringResolver.getString(R.string.ERROR_DIALOG_TITLE), messageTip, new ErrorDialogDismissListener(
					module));

			return;
		}

		if (PayState.getSelectedIndex() == 0) {
			// 计费点类型
			module.mainMenu = (MainMenu) JsonUtils.fromJson(responseInfo.getResponseData(), new MainMenuToken(module).getType());
			// A missing menu or a menu without a grid list shows the timeout hint instead of
			// building the grid screen.
			if (module.mainMenu == null || module.mainMenu.getGridList() == null) {
				module.activity.showConfirmDialog(StringResolver.getString(R.string.ERROR_DIALOG_TITLE), 
										StringResolver.getString(R.string.GET_DATA_TIMROUT_HINT), 
										new ExitDialogDismissListener(module));

				return;
			}

			// 记录游戏请求的信息
			PayState.setMainMenu(module.mainMenu);
			new MainMenuController(module.activity).onCreate(null);
		} else {
			// 卡类型
			CardInfoMenu cardInfoMenu = (CardInfoMenu) JsonUtils.fromJson(responseInfo.getResponseData(), 
													new CardInfoMenuToken(module).getType());
			// Card info and constraints must both be present before the card screen is built.
			if (cardInfoMenu == null || cardInfoMenu.getCardInfo() == null 
					|| cardInfoMenu.getConstraints() == null) {
				module.activity.showConfirmDialog(StringResolver.getString(R.string.ERROR_DIALOG_TITLE), 
										StringResolver.getString(R.string.GET_DATA_TIMROUT_HINT), 
										new PromptDialogDismissListener(module));

				return;
			}

			// 记录游戏请求的信息
			PayState.setCardInfoMenu(cardInfoMenu);
			new InputCardInfoActivity(module.activity).onCreate(null);
		}

		// Every error branch returns earlier, so only a successful parse reaches this dismissal.
		module.activity.dismissAll();
	}
}
