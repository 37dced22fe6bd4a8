package com.mellario.pay.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.mellario.pay.R;
import com.mellario.pay.common.service.PayControlInterface;
import com.mellario.pay.common.service.PayCtrlService;
import com.mellario.pay.common.service.PayCtrlServiceStub;
import com.mellario.pay.sdk.SkyPayCallbackStub;
import com.mellario.pay.sms.helper.SynDataStore;
import com.mellario.pay.sms.service.SynService;
import com.mellario.pay.stub.StubServer;
import com.mellario.payment.android.model.sms.SmsStaInfo;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;

import java.time.Duration;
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

/** The SDK service as a game binds it, with PayCtrlService behind it and the stand-in charge server. */
@RunWith(RobolectricTestRunner.class)
public class SkyPayServiceTest {
	private static final String ORDER = "payMethod=sms&appId=sms-app&appName=game&merchantId=m1"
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

	private final Game game = new Game();
	private StubServer server;
	private Application app;
	private ServiceController<PayCtrlService> ctrl;
	private ServiceController<SkyPayRemoteService> sdkService;
	private com.mellario.pay.sdk.SkyPayRemoteService sdk;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		server.useAsProxy();
		app = RuntimeEnvironment.getApplication();
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		ctrl = Robolectric.buildService(PayCtrlService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, PayCtrlService.class), ctrl.get().onBind(new Intent()));
		sdkService = Robolectric.buildService(SkyPayRemoteService.class).create();
		sdk = (com.mellario.pay.sdk.SkyPayRemoteService) sdkService.get().onBind(new Intent());
		sdk.registerCallback(game);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * The game's startPayment, on its own thread since ensureConnected waits for the binding; the
	 * host first starts PayCtrlService, as ensureConnected asks it to.
	 */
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

	/** the next event of the game, running the main looper while waiting */
	private static String next(Game game) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String event = game.events.poll(20, TimeUnit.MILLISECONDS);
			if (event != null) {
				return event;
			}
		}
		return null;
	}

	private void expect(String... events) throws InterruptedException {
		for (String event : events) {
			assertEquals(event, next(game));
		}
	}

	private String hint(int id, int confirm) {
		return app.getString(id) + "|" + (confirm == 0 ? null : app.getString(confirm)) + "|null";
	}

	/** the device's part: the SMS sent last gets its sent status */
	private void smsSent(int resultCode) {
		Intent sent = shadowOf(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams()
				.getSentIntent()).getSavedIntent();
		app.sendOrderedBroadcast(sent, null, null, null, resultCode, null, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the host's part: runs the SynService that was started, until its upload is done */
	private void runSynService() throws InterruptedException {
		Intent started;
		do {
			started = shadowOf(app).getNextStartedService();
		} while (started != null && !started.getComponent().getClassName().equals(SynService.class.getName()));
		assertNotNull("SynService started", started);
		Robolectric.buildService(SynService.class, started).create().startCommand(0, 1);
		for (int i = 0; i < 500 && SynDataStore.getSynStatus(app) == 1; i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void callbackIsReplacedOnlyWhileIdle() throws Exception {
		Game other = new Game();
		start("orderId=1");
		expect(hint(R.string.STRING_HINT_ORDER_INFO_LEGAL_ERROR, R.string.STRING_HINT_CONFIRM));
		sdk.registerCallback(other);
		sdk.resumePayment();
		expect("msg_code=101&error_code=301|true");
		sdk.registerCallback(other);
		sdk.unregisterCallback(game);
		start("orderId=1");
		assertEquals(hint(R.string.STRING_HINT_ORDER_INFO_LEGAL_ERROR, R.string.STRING_HINT_CONFIRM), next(other));
		sdk.unregisterCallback(other);
		sdk.retryPayment();
		assertNull(game.events.poll());
		assertNull(other.events.poll());
		assertEquals(0, sdk.getState());
	}

	@Test
	public void deviceChecksAreReportedAndCleared() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		start(ORDER);
		expect(hint(R.string.STRING_HINT_NO_NETWORK_ERROR, R.string.STRING_HINT_CONFIRM));
		assertEquals(302, sdk.getState());
		sdk.retryPayment();
		expect("msg_code=101&error_code=302|true");

		shadowOf(cm).setActiveNetworkInfo(network);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		start(ORDER);
		expect(hint(R.string.STRING_HINT_NO_SIM_ERROR, R.string.STRING_HINT_CONFIRM));
		sdk.resumePayment();
		expect("msg_code=101&error_code=303|true");

		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 1, 1);
		start(ORDER);
		expect(hint(R.string.STRING_HINT_NO_MEM_ERROR, R.string.STRING_HINT_CONFIRM));
		// finish clears any stored check error with the fixed code 300
		sdk.finishPayment();
		expect("msg_code=101&error_code=300|true");
		assertEquals(0, sdk.getState());
	}

	@Test
	public void orderAndServerErrorsAreReported() throws Exception {
		start(ORDER.replace("&orderId=o1", ""));
		expect(String.format(app.getString(R.string.STRING_HINT_ORDER_INFO_ERROR), "orderId") + "|"
				+ app.getString(R.string.STRING_HINT_CONFIRM) + "|null");
		sdk.resumePayment();
		expect("msg_code=101&error_code=401|true");

		start(ORDER.replace("sms-app", "unknown-app"));
		expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0),
				hint(R.string.STRING_HINT_SERVER_RET_ERROR, R.string.STRING_HINT_CONFIRM));
		sdk.resumePayment();
		expect("msg_code=101&error_code=402|true");

		// PayCtrlService takes only SMS orders
		PayControlInterface payCtrl = PayCtrlServiceStub.asInterface(ctrl.get().onBind(new Intent()));
		payCtrl.startPayment(ORDER.replace("payMethod=sms", "payMethod=3rd"));
		expect(hint(R.string.STRING_HINT_ORDER_PAY_METHOD_SMS_ERROR, R.string.STRING_HINT_CONFIRM));
		assertEquals(401, payCtrl.getState());
	}

	@Test
	public void smsPaymentIsPaidAndUploaded() throws Exception {
		start(ORDER);
		expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), "正在发送第1条计费短信|null|null");
		smsSent(Activity.RESULT_OK);
		expect("正在发送第2条计费短信|null|null");
		smsSent(Activity.RESULT_OK);
		expect("msg_code=100&pay_status=102&pay_price=200|true");
		assertEquals(0, sdk.getState());

		runSynService();
		assertEquals(3, SynDataStore.getSynStatus(app));
		assertTrue(SynDataStore.getRecords(app).isEmpty());
		assertEquals(1, server.synRecords.size());
		assertTrue(server.synRecords.get(0), server.synRecords.get(0).contains("\"realPrice\":200"));
	}

	@Test
	public void failedSmsAsksAndFinishWithWhatWasSent() throws Exception {
		String question = app.getString(R.string.STRING_HINT_SMS_SEND_FAILED) + "|"
				+ app.getString(R.string.STRING_HINT_RETRY) + "|" + app.getString(R.string.STRING_HINT_CANCEL);
		start(ORDER);
		expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), "正在发送第1条计费短信|null|null");
		smsSent(Activity.RESULT_OK);
		expect("正在发送第2条计费短信|null|null");
		smsSent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		expect(question);
		// the retry sends the failed SMS again; this time no status comes in time
		sdk.retryPayment();
		expect("正在发送第2条计费短信|null|null");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		expect(question);
		sdk.finishPayment();
		expect("msg_code=100&pay_status=101&pay_price=100|true");

		List<SmsStaInfo> sms = SynDataStore.getRecords(app).get(0).getSmsStaInfos();
		assertEquals(SmsStaInfo.SMS_STATUS_SEND_SUCCESS, sms.get(0).getSmsStatus());
		assertEquals(SmsStaInfo.SMS_STATUS_TIMEOUT, sms.get(1).getSmsStatus());
		assertEquals(1, SynDataStore.getSynStatus(app));
	}

	@Test
	public void simulatedPaymentSucceedsOrFails() throws Exception {
		String order = ORDER.replace("sms-app", "simulate-app");
		String question = app.getString(R.string.STRING_HINT_SIMULATE_PAY_TIP) + "|"
				+ app.getString(R.string.STRING_HINT_SUCCESS) + "|" + app.getString(R.string.STRING_HINT_FAILED);
		start(order);
		expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), question);
		sdk.resumePayment();
		expect("msg_code=100&pay_status=100&pay_price=0|false", hint(R.string.STRING_HINT_SENDING_SMS, 0),
				"msg_code=100&pay_status=102&pay_price=200|true");
		runSynService();
		assertTrue(server.synRecords.get(0).contains("\"realPrice\":200"));

		start(order);
		expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), question);
		sdk.finishPayment();
		expect("msg_code=100&pay_status=100&pay_price=0|false", hint(R.string.STRING_HINT_SENDING_SMS, 0),
				"msg_code=100&pay_status=101&pay_price=0|true");
		assertEquals(0, SynDataStore.getRecords(app).get(0).getRealPrice());
	}

	@Test
	public void pendingSyncKeepsSmsPaymentsBusyUntilUploaded() throws Exception {
		SmsSynDataInfo record = new SmsSynDataInfo();
		record.setPayId("earlier-pay");
		SynDataStore.addRecord(app, record);
		start(ORDER);
		expect(hint(R.string.STRING_HINT_IS_PAYING_ERROR, R.string.STRING_HINT_CONFIRM));
		sdk.retryPayment();
		expect("msg_code=101&error_code=305|true");

		runSynService();
		assertTrue(server.synRecords.get(0).contains("earlier-pay"));
		start(ORDER);
		expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), "正在发送第1条计费短信|null|null");
	}

	@Test
	public void runningPaymentIsCancelledWhenTheGameLeaves() throws Exception {
		start(ORDER);
		expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), "正在发送第1条计费短信|null|null");
		smsSent(Activity.RESULT_OK);
		expect("正在发送第2条计费短信|null|null");
		PayControlInterface payCtrl = PayCtrlServiceStub.asInterface(ctrl.get().onBind(new Intent()));
		assertEquals(1, sdk.getState());
		assertNotEquals(0, payCtrl.getState());

		sdkService.destroy();
		assertEquals(0, payCtrl.getState());
		SmsSynDataInfo record = SynDataStore.getRecords(app).get(0);
		assertEquals(100, record.getRealPrice());
		assertEquals(SmsStaInfo.SMS_STATUS_CANCEL, record.getSmsStaInfos().get(1).getSmsStatus());
		// a status coming late changes nothing
		smsSent(Activity.RESULT_OK);
		assertEquals(SmsStaInfo.SMS_STATUS_CANCEL,
				SynDataStore.getRecords(app).get(0).getSmsStaInfos().get(1).getSmsStatus());
	}
}
