package com.mellario.pay.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.mellario.pay.R;
import com.mellario.pay.third.activity.impl.EnterChargeCenter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 10: the charge center's entry. */
public class EnterChargeCenterTest extends ChargeCenterTestBase {

	@Test
	public void fullOrderShowsMenuAndCardIndexShowsCardScreen() {
		ActivityController<EnterChargeCenter> menu = open(ORDER);
		await("menu", () -> menu.get().findViewById(R.id.main_menu_gridview) != null);
		assertEquals("买100金币", text(menu.get(), R.id.user_hint));
		assertEquals(4, ((GridView) menu.get().findViewById(R.id.main_menu_gridview)).getAdapter().getCount());
		menu.destroy();

		ActivityController<EnterChargeCenter> card = openCard(2);
		assertEquals("游戏点卡充值", text(card.get(), R.id.text_card_hint));
	}

	@Test
	public void missingFieldOrServerErrorShowsItsDialog() {
		ActivityController<EnterChargeCenter> noToken = open(ORDER.replace("&token=t1", ""));
		assertEquals("应用信息不完整，无法进入充值中心", alertMessage());
		noToken.destroy();

		ActivityController<EnterChargeCenter> unknownCard = open(ORDER + "&cardTypeIndex=99");
		await("error dialog", () -> "没有这项功能".equals(alertMessage()));
		unknownCard.destroy();

		stub.stop();
		EnterChargeCenter down = open(ORDER).get();
		await("error dialog", () -> "服务器返回错误，请稍后重试".equals(alertMessage()));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(down.isFinishing());
	}
}
