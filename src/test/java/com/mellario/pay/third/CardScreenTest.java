package com.mellario.pay.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellario.pay.R;
import com.mellario.pay.third.activity.impl.EnterChargeCenter;
import com.mellario.pay.third.model.PayState;
import com.mellario.pay.third.service.CheckResultBackgroundService;
import com.mellario.pay.third.ui.ResultDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12 to 14: card entry, submit, the charge's result and the card's help. */
public class CardScreenTest extends ChargeCenterTestBase {
	static final String NUM17 = "12345678901234567";
	static final String PWD18 = "123456789012345678";

	/** the result dialog shown last, once it is showing */
	static ResultDialog awaitResultDialog() {
		await("result dialog", () -> ShadowDialog.getLatestDialog() instanceof ResultDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.sub_ret_tv) != null);
		return (ResultDialog) ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void enter(EnterChargeCenter activity, String num, String pwd) {
		((EditText) activity.findViewById(R.id.edt_card_num)).setText(num);
		((EditText) activity.findViewById(R.id.edt_card_psw)).setText(pwd);
	}

	@Test
	public void amountsLengthRulesAndAcceptedSubmit() {
		EnterChargeCenter activity = openCard(1).get();
		Spinner spinner = (Spinner) activity.findViewById(R.id.card_spinner);
		assertEquals(5, spinner.getAdapter().getCount());
		assertEquals("20元", spinner.getAdapter().getItem(1));

		EditText num = (EditText) activity.findViewById(R.id.edt_card_num);
		num.getOnFocusChangeListener().onFocusChange(num, false);
		assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
		enter(activity, "123", PWD18);
		num.getOnFocusChangeListener().onFocusChange(num, false);
		assertEquals("卡号长度不正确\n当前卡号长度为：3", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("卡号或密码长度不正确", popupText());
		enter(activity, "", PWD18);
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("卡号和密码不能为空", popupText());

		spinner.setSelection(1);
		enter(activity, NUM17, PWD18);
		activity.findViewById(R.id.btn_submit).performClick();
		ResultDialog dialog = awaitResultDialog();
		assertEquals("提交成功", text(dialog, R.id.sub_ret_tv));
		assertTrue(text(dialog, R.id.sub_hint_tv).startsWith("订单已提交"));
		assertEquals("msg_code=100&3rdpay_status=201&pay_price=0", PayState.getStatusText());
		Intent poll = shadowOf(app).getNextStartedService();
		assertEquals(CheckResultBackgroundService.class.getName(), poll.getComponent().getClassName());
		assertEquals(PayState.getCardResult().getSkyChargeId(), poll.getStringExtra("sky_charge_id_type"));
	}

	/** a well-formed card order submitted on an open card screen; returns its accepted result dialog */
	static ResultDialog submitGoodCard(EnterChargeCenter activity) {
		enter(activity, NUM17, PWD18);
		activity.findViewById(R.id.btn_submit).performClick();
		return awaitResultDialog();
	}

	@Test
	public void checkResultShowsStatusPopup() {
		ActivityController<EnterChargeCenter> unpaid = openCard(1);
		submitGoodCard(unpaid.get()).findViewById(R.id.button_left).performClick();
		await("status popup", () -> popupText() != null);
		assertEquals("悦享钱包提醒您：未收到款项", popupText());
		assertEquals("msg_code=100&3rdpay_status=201&pay_price=0", PayState.getStatusText());
		unpaid.destroy();

		ActivityController<EnterChargeCenter> paid = openCard(1);
		((Spinner) paid.get().findViewById(R.id.card_spinner)).setSelection(1);
		submitGoodCard(paid.get());
		stub.paid = true;
		ShadowDialog.getLatestDialog().findViewById(R.id.button_left).performClick();
		await("status popup", () -> popupText() != null && popupText().contains("成功"));
		assertEquals("悦享钱包提醒您：成功充值20.0元", popupText());
		assertEquals("msg_code=100&3rdpay_status=203&pay_price=2000", PayState.getStatusText());
	}
}
