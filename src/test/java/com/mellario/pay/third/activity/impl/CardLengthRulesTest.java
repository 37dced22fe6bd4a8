package com.mellario.pay.third.activity.impl;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.mellario.pay.R;
import com.mellario.pay.third.ChargeCenterTestBase;
import com.mellario.pay.third.model.PayState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The card number / password length rules of a card with two constraints (10/8, or 12/any). */
public class CardLengthRulesTest extends ChargeCenterTestBase {

	@Test
	public void anyConstraintMatchesAndZeroMeansAnyLength() {
		EnterChargeCenter activity = openCard(2).get();
		InputCardInfoActivity card = (InputCardInfoActivity) PayState.getCallback();
		EditText num = (EditText) activity.findViewById(R.id.edt_card_num);
		EditText pwd = (EditText) activity.findViewById(R.id.edt_card_psw);
		Object[][] cases = {
				{"1234567890", "12345678", null},
				{"123456789012", "1", null},
				{"123456789012", "12345678901234567890", null},
				{"1234567890", "1234567", "卡号或密码长度不正确"},
				{"12345678901", "12345678", "卡号或密码长度不正确"},
				{"123456789012", "", "卡号和密码不能为空"}};
		for (Object[] c : cases) {
			num.setText((String) c[0]);
			pwd.setText((String) c[1]);
			assertEquals(c[0] + "/" + c[1], c[2] == null, card.validateInput());
			if (c[2] != null) {
				assertEquals(c[2], popupText());
			}
		}

		// leaving the number field: only a length no constraint allows is told
		num.setText("123456789012");
		num.getOnFocusChangeListener().onFocusChange(num, false);
		assertEquals(0, ShadowToast.shownToastCount());
		num.setText("12345678901");
		num.getOnFocusChangeListener().onFocusChange(num, false);
		assertEquals("卡号长度不正确\n当前卡号长度为：11", ShadowToast.getTextOfLatestToast());
	}
}
