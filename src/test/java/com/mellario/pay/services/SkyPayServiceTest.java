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
import android.os.DeadObjectException;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.mellario.pay.R;
import com.mellario.pay.common.service.PayControlInterface;
import com.mellario.pay.common.service.PayCtrlService;
import com.mellario.pay.common.service.PayCtrlServiceStub;
import com.mellario.pay.sms.helper.SynDataStore;
import com.mellario.pay.sms.service.SynService;
import com.mellario.payment.android.model.sms.SmsStaInfo;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** The SDK service as a game binds it, with PayCtrlService behind it and the stand-in charge server. */
@RunWith(RobolectricTestRunner.class)
public class SkyPayServiceTest {
	private static final String ORDER = "payMethod=sms&appId=sms-app&appName=game&merchantId=m1"
			+ "&merchantSign=s1&orderId=o1&price=200";

	private final GameClient game = new GameClient();
	private final Application app = game.app;

	@Before
	public void setUp() throws Exception {
		game.setUp();
	}

	@After
	public void tearDown() {
		game.tearDown();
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
		GameClient.Game other = new GameClient.Game();
		game.start("orderId=1");
		game.expect(hint(R.string.STRING_HINT_ORDER_INFO_LEGAL_ERROR, R.string.STRING_HINT_CONFIRM));
		game.sdk.registerCallback(other);
		game.sdk.resumePayment();
		game.expect("msg_code=101&error_code=301|true");
		game.sdk.registerCallback(other);
		game.sdk.unregisterCallback(game.callback);
		game.start("orderId=1");
		assertEquals(hint(R.string.STRING_HINT_ORDER_INFO_LEGAL_ERROR, R.string.STRING_HINT_CONFIRM), other.next());
		game.sdk.unregisterCallback(other);
		game.sdk.retryPayment();
		assertNull(game.callback.events.poll());
		assertNull(other.events.poll());
		assertEquals(0, game.sdk.getState());
	}

	@Test
	public void deviceChecksAreReportedAndCleared() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_NO_NETWORK_ERROR, R.string.STRING_HINT_CONFIRM));
		assertEquals(302, game.sdk.getState());
		game.sdk.retryPayment();
		game.expect("msg_code=101&error_code=302|true");

		shadowOf(cm).setActiveNetworkInfo(network);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_NO_SIM_ERROR, R.string.STRING_HINT_CONFIRM));
		game.sdk.resumePayment();
		game.expect("msg_code=101&error_code=303|true");

		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 1, 1);
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_NO_MEM_ERROR, R.string.STRING_HINT_CONFIRM));
		// finish clears any stored check error with the fixed code 300
		game.sdk.finishPayment();
		game.expect("msg_code=101&error_code=300|true");
		assertEquals(0, game.sdk.getState());
	}

	@Test
	public void orderAndServerErrorsAreReported() throws Exception {
		game.start(ORDER.replace("&orderId=o1", ""));
		game.expect(String.format(app.getString(R.string.STRING_HINT_ORDER_INFO_ERROR), "orderId") + "|"
				+ app.getString(R.string.STRING_HINT_CONFIRM) + "|null");
		game.sdk.resumePayment();
		game.expect("msg_code=101&error_code=401|true");

		game.start(ORDER.replace("sms-app", "unknown-app"));
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0),
				hint(R.string.STRING_HINT_SERVER_RET_ERROR, R.string.STRING_HINT_CONFIRM));
		game.sdk.resumePayment();
		game.expect("msg_code=101&error_code=402|true");

		// PayCtrlService takes only SMS orders
		PayControlInterface payCtrl = PayCtrlServiceStub.asInterface(game.ctrl.get().onBind(new Intent()));
		payCtrl.startPayment(ORDER.replace("payMethod=sms", "payMethod=3rd"));
		game.expect(hint(R.string.STRING_HINT_ORDER_PAY_METHOD_SMS_ERROR, R.string.STRING_HINT_CONFIRM));
		assertEquals(401, payCtrl.getState());
	}

	@Test
	public void smsPaymentIsPaidAndUploaded() throws Exception {
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), "正在发送第1条计费短信|null|null");
		smsSent(Activity.RESULT_OK);
		game.expect("正在发送第2条计费短信|null|null");
		smsSent(Activity.RESULT_OK);
		game.expect("msg_code=100&pay_status=102&pay_price=200|true");
		assertEquals(0, game.sdk.getState());

		runSynService();
		assertEquals(3, SynDataStore.getSynStatus(app));
		assertTrue(SynDataStore.getRecords(app).isEmpty());
		assertEquals(1, game.server.synRecords.size());
		assertTrue(game.server.synRecords.get(0), game.server.synRecords.get(0).contains("\"realPrice\":200"));
	}

	@Test
	public void failedSmsAsksAndFinishWithWhatWasSent() throws Exception {
		String question = app.getString(R.string.STRING_HINT_SMS_SEND_FAILED) + "|"
				+ app.getString(R.string.STRING_HINT_RETRY) + "|" + app.getString(R.string.STRING_HINT_CANCEL);
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), "正在发送第1条计费短信|null|null");
		smsSent(Activity.RESULT_OK);
		game.expect("正在发送第2条计费短信|null|null");
		smsSent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		game.expect(question);
		// the retry sends the failed SMS again; this time no status comes in time
		game.sdk.retryPayment();
		game.expect("正在发送第2条计费短信|null|null");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		game.expect(question);
		game.sdk.finishPayment();
		game.expect("msg_code=100&pay_status=101&pay_price=100|true");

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
		game.start(order);
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), question);
		game.sdk.resumePayment();
		game.expect("msg_code=100&pay_status=100&pay_price=0|false", hint(R.string.STRING_HINT_SENDING_SMS, 0),
				"msg_code=100&pay_status=102&pay_price=200|true");
		runSynService();
		assertTrue(game.server.synRecords.get(0).contains("\"realPrice\":200"));

		game.start(order);
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), question);
		game.sdk.finishPayment();
		game.expect("msg_code=100&pay_status=100&pay_price=0|false", hint(R.string.STRING_HINT_SENDING_SMS, 0),
				"msg_code=100&pay_status=101&pay_price=0|true");
		assertEquals(0, SynDataStore.getRecords(app).get(0).getRealPrice());
	}

	@Test
	public void pendingSyncKeepsSmsPaymentsBusyUntilUploaded() throws Exception {
		SmsSynDataInfo record = new SmsSynDataInfo();
		record.setPayId("earlier-pay");
		SynDataStore.addRecord(app, record);
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_IS_PAYING_ERROR, R.string.STRING_HINT_CONFIRM));
		game.sdk.retryPayment();
		game.expect("msg_code=101&error_code=305|true");

		runSynService();
		assertTrue(game.server.synRecords.get(0).contains("earlier-pay"));
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), "正在发送第1条计费短信|null|null");
	}

	@Test
	public void unreachablePayCtrlServiceEndsTheOrder() throws Exception {
		// the bind fails: after the short wait the order is refused as busy, not left hanging
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, PayCtrlService.class));
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_IS_PAYING_ERROR, R.string.STRING_HINT_CONFIRM));
		game.sdk.retryPayment();
		game.expect("msg_code=101&error_code=305|true");

		// PayCtrlService dies between the idle check and the order: the game is told, and the
		// service takes the next order
		game.sdkService.get().payService = (PayControlInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {PayControlInterface.class}, (proxy, method, args) -> {
					if (method.getName().equals("getState")) {
						return 0;
					}
					throw new DeadObjectException();
				});
		game.start(ORDER);
		game.expect("msg_code=101&error_code=300|true");
		assertEquals(0, game.sdk.getState());
	}

	@Test
	public void runningPaymentIsCancelledWhenTheGameLeaves() throws Exception {
		game.start(ORDER);
		game.expect(hint(R.string.STRING_HINT_GET_CHANNEL, 0), "正在发送第1条计费短信|null|null");
		smsSent(Activity.RESULT_OK);
		game.expect("正在发送第2条计费短信|null|null");
		PayControlInterface payCtrl = PayCtrlServiceStub.asInterface(game.ctrl.get().onBind(new Intent()));
		assertEquals(1, game.sdk.getState());
		assertNotEquals(0, payCtrl.getState());

		game.sdkService.destroy();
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
