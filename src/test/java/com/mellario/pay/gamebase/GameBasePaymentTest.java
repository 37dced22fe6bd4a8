package com.mellario.pay.gamebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.mellario.pay.R;
import com.mellario.pay.common.service.PayCtrlServiceStub;
import com.mellario.pay.services.GameClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The balance channel (payMethod 101) through the SDK service as a game binds it. */
@RunWith(RobolectricTestRunner.class)
public class GameBasePaymentTest {
	private static final String ORDER = "payMethod=sms&appId=balance-app&appName=game&merchantId=m1"
			+ "&merchantSign=s1&orderId=o1&price=200";

	/** the device's APN table (content://telephony/carriers), with the preferred APN's history */
	public static final class Carriers extends ContentProvider {
		final List<ContentValues> rows = new ArrayList<ContentValues>();
		final List<String> selected = new ArrayList<String>();
		String preferred;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "apn", "numeric" });
			String last = uri.getLastPathSegment();
			for (ContentValues row : rows) {
				String id = row.getAsString("_id");
				if (last.equals("preferapn") ? id.equals(preferred)
						: last.equals("carriers") ? args[0].equals(row.getAsString("apn")) : id.equals(last)) {
					cursor.addRow(new Object[] { id, row.getAsString("apn"), row.getAsString("numeric") });
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			values.put("_id", String.valueOf(rows.size() + 1));
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			if (uri.getLastPathSegment().equals("preferapn")) {
				preferred = values.getAsString("apn_id");
				selected.add(preferred);
			}
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private final GameClient game = new GameClient();
	private Carriers carriers;

	@Before
	public void setUp() throws Exception {
		shadowOf((TelephonyManager) game.app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		carriers = Robolectric.setupContentProvider(Carriers.class, "telephony");
		ContentValues cmnet = new ContentValues();
		cmnet.put("apn", "cmnet");
		cmnet.put("numeric", "46000");
		carriers.insert(Uri.parse("content://telephony/carriers"), cmnet);
		carriers.preferred = "1";
		game.setUp();
	}

	@After
	public void tearDown() {
		game.tearDown();
	}

	private String hint(int id) {
		return game.app.getString(id) + "|null|null";
	}

	@Test
	public void refusedPaymentFails() throws Exception {
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL), hint(R.string.STRING_HINT_GAMEBASE_PAYING),
				"msg_code=100&pay_status=101&pay_price=0|true");
		assertEquals(0, game.sdk.getState());
	}

	@Test
	public void paidPaymentReportsItsPrice() throws Exception {
		game.server.paid = true;
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL), hint(R.string.STRING_HINT_GAMEBASE_PAYING),
				hint(R.string.STRING_HINT_GAMEBASE_QUERYING));
		assertNotEquals(0, PayCtrlServiceStub.asInterface(game.ctrl.get().onBind(new Intent())).getState());
		game.expect("msg_code=100&pay_status=102&pay_price=200|true");
		assertEquals(0, PayCtrlServiceStub.asInterface(game.ctrl.get().onBind(new Intent())).getState());
	}

	@Test
	public void pollTimeLimitFails() throws Exception {
		game.server.paid = true;
		game.start(ORDER.replace("balance-app", "balance-short-app"));
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL), hint(R.string.STRING_HINT_GAMEBASE_PAYING),
				hint(R.string.STRING_HINT_GAMEBASE_QUERYING), "msg_code=100&pay_status=101&pay_price=0|true");
	}

	@Test
	public void mobileConnectionSelectsCmwapAndRestores() throws Exception {
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL), hint(R.string.STRING_HINT_GAMEBASE_PAYING),
				"msg_code=100&pay_status=101&pay_price=0|true");
		assertEquals("cmwap", carriers.rows.get(1).getAsString("apn"));
		assertEquals("46000", carriers.rows.get(1).getAsString("numeric"));
		assertEquals(Arrays.asList("2", "1"), carriers.selected);
	}
}
