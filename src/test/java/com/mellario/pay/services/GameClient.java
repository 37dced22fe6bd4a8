package com.mellario.pay.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.mellario.pay.common.service.PayCtrlService;
import com.mellario.pay.sdk.SkyPayCallbackStub;
import com.mellario.pay.stub.StubServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

/**
 * For tests: a game binding the SDK service, with PayCtrlService behind it and the stand-in charge
 * server as proxy. Call setUp from @Before and tearDown from @After.
 */
public class GameClient {
	/** the game's callback: each call becomes one line in its queue */
	public static final class Game extends SkyPayCallbackStub {
		public final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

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

		/** the next event, running the main looper while waiting */
		public String next() throws InterruptedException {
			for (int i = 0; i < 500; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				String event = events.poll(20, TimeUnit.MILLISECONDS);
				if (event != null) {
					return event;
				}
			}
			return null;
		}
	}

	public final Game callback = new Game();
	public final Application app = RuntimeEnvironment.getApplication();
	public StubServer server;
	public ServiceController<PayCtrlService> ctrl;
	public ServiceController<SkyPayRemoteService> sdkService;
	public com.mellario.pay.sdk.SkyPayRemoteService sdk;

	public void setUp() throws Exception {
		server = StubServer.start(0);
		server.useAsProxy();
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		ctrl = Robolectric.buildService(PayCtrlService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, PayCtrlService.class), ctrl.get().onBind(new Intent()));
		sdkService = Robolectric.buildService(SkyPayRemoteService.class).create();
		sdk = (com.mellario.pay.sdk.SkyPayRemoteService) sdkService.get().onBind(new Intent());
		sdk.registerCallback(callback);
	}

	public void tearDown() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * The game's startPayment, on its own thread since ensureConnected waits for the binding; the
	 * host first starts PayCtrlService, as ensureConnected asks it to.
	 */
	public void start(String order) {
		ctrl.startCommand(0, 1);
		new Thread(() -> {
			try {
				sdk.startPayment(order);
			} catch (Exception e) {
				callback.events.add(e.toString());
			}
		}).start();
	}

	/** expects the game's next events in order */
	public void expect(String... events) throws InterruptedException {
		for (String event : events) {
			assertEquals(event, callback.next());
		}
	}
}
