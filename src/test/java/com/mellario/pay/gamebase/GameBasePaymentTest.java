package com.mellario.pay.gamebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mellario.pay.R;
import com.mellario.pay.common.service.PayCtrlService;
import com.mellario.pay.common.service.PayCtrlServiceStub;
import com.mellario.pay.sdk.SkyPayCallbackStub;
import com.mellario.pay.sdk.SkyPayRemoteService;
import com.mellario.pay.stub.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

/** The balance channel (payMethod 101) through the SDK service as a game binds it. */
@RunWith(RobolectricTestRunner.class)
public class GameBasePaymentTest {
	private static final String ORDER = "payMethod=sms&appId=balance-app&appName=game&merchantId=m1"
			+ "&merchantSign=s1&orderId=o1&price=200";

	/** the game's callback: each call becomes one line in its queue */
	private static final class Game extends SkyPayCallbackStub {
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public void onCallback(String hint, String confirm, String cancel) {
			events.add(hint + "|" + confirm + "|" + cancel);
		}

		@Override
		public void onPayFinished(String pkg, String activity, String key, String order) {
			events.add(activity);
		}

		@Override
		public void onStatusChanged(String status, boolean end) {
			events.add(status + "|" + end);
		}
	}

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

	private final Game game = new Game();
	private StubServer server;
	private Application app;
	private ServiceController<PayCtrlService> ctrl;
	private SkyPayRemoteService sdk;
	private Carriers carriers;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		server.useAsProxy();
		app = RuntimeEnvironment.getApplication();
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		carriers = Robolectric.setupContentProvider(Carriers.class, "telephony");
		ContentValues cmnet = new ContentValues();
		cmnet.put("apn", "cmnet");
		cmnet.put("numeric", "46000");
		carriers.insert(Uri.parse("content://telephony/carriers"), cmnet);
		carriers.preferred = "1";
		ctrl = Robolectric.buildService(PayCtrlService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, PayCtrlService.class), ctrl.get().onBind(new Intent()));
		sdk = (SkyPayRemoteService) Robolectric.buildService(com.mellario.pay.services.SkyPayRemoteService.class)
				.create().get().onBind(new Intent());
		sdk.registerCallback(game);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** the game's startPayment, on its own thread since ensureConnected waits for the binding */
	private void start(String order) {
		ctrl.startCommand(0, 1);
		new Thread(() -> {
			try {
				sdk.startPayment(order);
			} catch (Exception e) {
				game.events.add(e.toString());
			}
		}).start();
	}

	/** expects the game's next events in order, running the main looper while waiting */
	private void expect(String... events) throws InterruptedException {
		for (String event : events) {
			String next = null;
			for (int i = 0; i < 500 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				next = game.events.poll(20, TimeUnit.MILLISECONDS);
			}
			assertEquals(event, next);
		}
	}

	private String hint(int id) {
		return app.getString(id) + "|null|null";
	}

	@Test
	public void refusedPaymentFails() throws Exception {
		start(ORDER);
		expect(hint(R.string.STRING_HINT_GET_CHANNEL), hint(R.string.STRING_HINT_GAMEBASE_PAYING),
				"msg_code=100&pay_status=101&pay_price=0|true");
		assertEquals(0, sdk.getState());
	}

	@Test
	public void paidPaymentReportsItsPrice() throws Exception {
		server.paid = true;
		start(ORDER);
		expect(hint(R.string.STRING_HINT_GET_CHANNEL), hint(R.string.STRING_HINT_GAMEBASE_PAYING),
				hint(R.string.STRING_HINT_GAMEBASE_QUERYING));
		assertNotEquals(0, PayCtrlServiceStub.asInterface(ctrl.get().onBind(new Intent())).getState());
		expect("msg_code=100&pay_status=102&pay_price=200|true");
		assertEquals(0, PayCtrlServiceStub.asInterface(ctrl.get().onBind(new Intent())).getState());
	}

	@Test
	public void pollTimeLimitFails() throws Exception {
		server.paid = true;
		start(ORDER.replace("balance-app", "balance-short-app"));
		expect(hint(R.string.STRING_HINT_GET_CHANNEL), hint(R.string.STRING_HINT_GAMEBASE_PAYING),
				hint(R.string.STRING_HINT_GAMEBASE_QUERYING), "msg_code=100&pay_status=101&pay_price=0|true");
	}

	@Test
	public void mobileConnectionSelectsCmwapAndRestores() throws Exception {
		start(ORDER);
		expect(hint(R.string.STRING_HINT_GET_CHANNEL), hint(R.string.STRING_HINT_GAMEBASE_PAYING),
				"msg_code=100&pay_status=101&pay_price=0|true");
		assertEquals("cmwap", carriers.rows.get(1).getAsString("apn"));
		assertEquals("46000", carriers.rows.get(1).getAsString("numeric"));
		assertEquals(Arrays.asList("2", "1"), carriers.selected);
	}
}
