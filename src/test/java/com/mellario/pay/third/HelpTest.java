package com.mellario.pay.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mellario.pay.R;
import com.mellario.pay.third.activity.impl.EnterChargeCenter;
import com.mellario.pay.third.activity.impl.HelpActivity;
import com.mellario.pay.third.model.PayState;
import com.mellario.pay.third.ui.ResultDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 14 and 15: the card's help from a refused submit, and the help screen. */
public class HelpTest extends ChargeCenterTestBase {

	@Test
	public void refusedCardOffersItsHelp() {
		EnterChargeCenter activity = openCard(1).get();
		CardScreenTest.enter(activity, "00000000000000000", CardScreenTest.PWD18);
		activity.findViewById(R.id.btn_submit).performClick();
		ResultDialog dialog = CardScreenTest.awaitResultDialog();
		assertEquals("提交失败", CardScreenTest.text(dialog, R.id.sub_ret_tv));
		assertEquals("卡号或密码错误，请重新输入", CardScreenTest.text(dialog, R.id.sub_hint_tv));
		assertEquals("msg_code=100&3rdpay_status=202&pay_price=0",
				PayState.getStatusText());

		dialog.findViewById(R.id.button_left).performClick();
		Intent[] started = new Intent[1];
		await("help screen", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started[0]).setup().get();
		assertEquals("移动充值卡帮助", text(help, R.id.help_title_tv));
		assertTrue(text(help, R.id.help_tv).startsWith("移动充值卡卡号17位"));
	}

	@Test
	public void withoutHelpInfoShowsFallbackAndBackCloses() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertEquals("帮助", text(help, R.id.help_title_tv));
		assertEquals("暂无帮助信息", text(help, R.id.help_tv));
		help.findViewById(R.id.back_button).performClick();
		assertTrue(help.isFinishing());
	}
}
