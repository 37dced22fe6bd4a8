package com.mellario.pay.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.pay.R;
import com.mellario.pay.common.util.FileStorage;
import com.mellario.pay.third.activity.impl.EnterChargeCenter;
import com.mellario.pay.third.activity.impl.HelpActivity;
import com.mellario.pay.third.activity.impl.QueryChargeResultActivity;
import com.mellario.pay.third.api.ThirdPartyApi;
import com.mellario.pay.third.model.PayState;

import org.junit.Test;

import java.net.URLEncoder;

/** Job 11: the main menu. */
public class MainMenuTest extends ChargeCenterTestBase {

	@Test
	public void gridsIconsAndButtonsLeadOn() {
		EnterChargeCenter activity = open(ORDER).get();
		await("menu", () -> activity.findViewById(R.id.main_menu_gridview) != null);
		GridView grid = (GridView) activity.findViewById(R.id.main_menu_gridview);
		FileStorage cache = new FileStorage(app);
		await("icons", () -> cache.fileExists("Android/data/com.mellario.pay/res/"
				+ URLEncoder.encode("http://billing.paygate.example/android/third/img/card3.png")));
		// a failed download is reported as such
		assertEquals(-1, new ThirdPartyApi(app).downloadFile("http://billing.paygate.example/android/third/none.png",
				"Android/data/com.mellario.pay/res/", "none.png"));

		String[] titles = {"移动充值卡", "游戏点卡", "银联卡", "联通充值卡"};
		for (int i = 0; i < titles.length; i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			assertEquals(titles[i], ((TextView) item.findViewById(R.id.title)).getText().toString());
			Bitmap icon = ((BitmapDrawable) ((ImageView) item.findViewById(R.id.image)).getDrawable()).getBitmap();
			// the downloaded icon; the disabled grid's one is drawn grey (through a colour matrix)
			String drawn = shadowOf(icon).getDescription();
			assertTrue(drawn.contains("img%2Fcard"));
			assertEquals(i == 3, drawn.contains("ColorMatrixColorFilter"));
		}

		grid.performItemClick(null, 3, 3);
		assertEquals("该功能暂不可用", popupText());

		activity.findViewById(R.id.btn_inquiry).performClick();
		assertEquals(QueryChargeResultActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.btn_help).performClick();
		await("help", () -> PayState.getHelpInfo() != null);
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("充值帮助", PayState.getHelpInfo().getTitle());

		grid.performItemClick(null, 0, 0);
		await("card screen", () -> activity.findViewById(R.id.btn_submit) != null);
		assertEquals("移动充值卡充值", text(activity, R.id.text_card_hint));

		// back from the card screen returns to the menu, back on the menu closes
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.findViewById(R.id.main_menu_gridview) != null);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
