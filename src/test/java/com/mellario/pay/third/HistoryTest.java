package com.mellario.pay.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellario.pay.R;
import com.mellario.pay.third.activity.impl.QueryChargeResultActivity;
import com.mellario.pay.third.activity.impl.QueryResultAdapter;
import com.mellario.payment.android.model.third.PayResultInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Job 16: the charge history, by day, week and month, ten records a page. */
public class HistoryTest extends ChargeCenterTestBase {

	/** the gateway takes a card order of the player sky1 (a record, closing unpaid when read) */
	private static void commitCard() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://billing.paygate.example/android/third/commit.do").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("cardNum=" + CardScreenTest.NUM17 + "&cardPasswd=" + CardScreenTest.PWD18
					+ "&cardIndex=1&cardAmount=10&skyId=sky1").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
		connection.disconnect();
	}

	/** the history screen as the menu's inquiry button opens it */
	private QueryChargeResultActivity openHistory() {
		open(ORDER);
		return Robolectric.buildActivity(QueryChargeResultActivity.class).setup().get();
	}

	private static String itemText(ListView list, int position, int id) {
		View item = list.getAdapter().getView(position, null, list);
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	@Test
	public void pagesOfTenWithMoreFooterItemPopupAndTabs() throws Exception {
		for (int i = 0; i < 12; i++) {
			commitCard();
		}
		QueryChargeResultActivity history = openHistory();
		ListView list = (ListView) history.findViewById(R.id.list);
		await("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		assertEquals(1, list.getFooterViewsCount());
		assertEquals("移动充值卡: " + CardScreenTest.NUM17, itemText(list, 0, R.id.card_type));
		assertEquals("交易金额：10.0元", itemText(list, 0, R.id.paid_amount));
		assertEquals("充值失败: 未收到款项", itemText(list, 0, R.id.pay_text_ret));

		// scrolled to the end: the next page replaces the footer
		history.onScroll(list, 0, 11, 11);
		history.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await("second page", () -> list.getAdapter().getCount() == 12);
		assertEquals(0, list.getFooterViewsCount());

		list.performItemClick(null, 11, 11);
		assertTrue(popupText().startsWith("移动充值卡：" + CardScreenTest.NUM17 + "\n充值结果：充值失败\n交易金额：10.0元"));

		history.findViewById(R.id.radio_button_month).performClick();
		await("month tab", () -> list.getAdapter().getCount() == 11);
		assertEquals("month", history.getTabHost().getCurrentTabTag());
	}

	@Test
	public void recordWithoutTimeIsShownWithoutDate() {
		QueryChargeResultActivity history = openHistory();
		ListView list = (ListView) history.findViewById(R.id.list);
		PayResultInfo record = new Gson().fromJson("{\"payType\":\"移动充值卡\",\"statusCode\":1,\"requestAmount\":1000}",
				PayResultInfo.class);
		View item = new QueryResultAdapter(history, new ArrayList<PayResultInfo>(List.of(record))).getView(0, null, list);
		assertEquals("", ((TextView) item.findViewById(R.id.pay_date)).getText().toString());
		assertEquals("交易金额：10.0元", ((TextView) item.findViewById(R.id.paid_amount)).getText().toString());
	}

	@Test
	public void noRecordsShowsEmptyText() {
		QueryChargeResultActivity history = openHistory();
		ListView list = (ListView) history.findViewById(R.id.list);
		await("empty page", () -> list.getAdapter() != null);
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
		assertEquals("没有充值记录！", ((TextView) list.getEmptyView()).getText().toString());
	}
}
