/*
 * The start: an example game that uses the SDK, run under Robolectric against the stand-in server
 * (StubServer, in-process, reached through the JVM proxy settings). It plays the game's part: binds
 * services.SkyPayRemoteService, registers a SkyPayCallback that prints every callback, sends the
 * order given in the System property "order", presses confirm when the SDK asks, and opens the
 * activity that onPayFinished names. It also plays the host and the device where nothing else
 * does: it starts the services the SDK starts, has a ready SIM and free storage, and reports each
 * SMS as sent (RESULT_OK). It ends at the first final status, or after 60 seconds.
 *   mvn -o -B test -Dtest=ExampleGame -Dorder="payMethod=sms&appId=sms-app&..."
 * Excluded from the normal test run.
 */
package com.mellario.pay.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellario.pay.common.service.PayCtrlService;
import com.mellario.pay.sdk.SkyPayCallbackStub;
import com.mellario.pay.sdk.SkyPayRemoteService;
import com.mellario.pay.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	static final String SMS_ORDER = "payMethod=sms&appId=sms-app&appName=demo&merchantId=m1&merchantSign=s1&orderId=o1&price=200";

	/** what the callback hands to the main thread: an activity to open, or a confirm to press */
	private final ConcurrentLinkedQueue<Runnable> mainTasks = new ConcurrentLinkedQueue<Runnable>();
	/** when the final status came (0: not yet) */
	private volatile long finishedAt;
	private SkyPayRemoteService sdk;
	private Intent lastStarted;

	/** the game's callback: prints each call */
	final class GameCallback extends SkyPayCallbackStub {
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public void onCallback(String text, String confirm, String cancel) {
			System.out.println("game <- onCallback(\"" + text + "\", " + confirm + ", " + cancel + ")");
			if (confirm != null) {
				// the player presses the confirm button
				mainTasks.add(() -> {
					System.out.println("player: presses \"" + confirm + "\" -> resumePayment()");
					new Thread(() -> {
						try {
							sdk.resumePayment();
						} catch (RemoteException e) {
							System.out.println("game: resumePayment failed: " + e);
						}
					}).start();
				});
			}
		}

		@Override
		public void onStatusChanged(String status, boolean done) {
			System.out.println("game <- onStatusChanged(\"" + status + "\", " + done + ")");
			if (done && finishedAt == 0) {
				finishedAt = System.currentTimeMillis();
			}
		}

		@Override
		public void onPayFinished(String pkg, String activity, String key, String value) {
			System.out.println("game <- onPayFinished(" + pkg + ", " + activity + ", " + key + ", \"" + value + "\")");
			mainTasks.add(() -> openActivity(pkg, activity, key, value));
		}
	}

	@Test
	public void play() throws Exception {
		String order = System.getProperty("order", SMS_ORDER);
		StubServer server = StubServer.start(0);
		server.useAsProxy();
		System.out.println("server: stand-in listening on the loopback address, port " + server.port() + " (http.proxyHost/http.proxyPort set)");
		try {
			Application app = RuntimeEnvironment.getApplication();
			// the device: a ready SIM and free storage
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
			ShadowStatFs.registerStats("/", 100000, 100000, 100000);

			// the host: PayCtrlService answers bindService, started services get their onStartCommand
			Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
			ServiceController<PayCtrlService> payCtrl = Robolectric.buildService(PayCtrlService.class).create();
			services.put(PayCtrlService.class.getName(), payCtrl);
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayCtrlService.class),
					payCtrl.get().onBind(new Intent(app, PayCtrlService.class)));

			// the game: bind the SDK service and register the callback
			Intent bind = new Intent(app, com.mellario.pay.services.SkyPayRemoteService.class);
			Service remote = Robolectric.buildService(com.mellario.pay.services.SkyPayRemoteService.class, bind).create().get();
			sdk = (SkyPayRemoteService) remote.onBind(bind).queryLocalInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
			sdk.registerCallback(new GameCallback());
			System.out.println("game -> startPayment(\"" + order + "\")");
			new Thread(() -> {
				try {
					sdk.startPayment(order);
				} catch (RemoteException e) {
					System.out.println("game: startPayment failed: " + e);
				}
			}).start();

			ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
			long end = System.currentTimeMillis() + 60000;
			// after the final status the host runs 2 s more, e.g. for the sync upload
			while (System.currentTimeMillis() < end && (finishedAt == 0 || System.currentTimeMillis() < finishedAt + 2000)) {
				shadowOf(Looper.getMainLooper()).idle();
				startServices(app, services);
				ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
				if (sent != null) {
					sms.clearLastSentTextMessageParams();
					System.out.println("device: SMS to " + sent.getDestinationAddress() + " \"" + sent.getText() + "\" sent (RESULT_OK)");
					sent.getSentIntent().send(app, Activity.RESULT_OK, null);
				}
				Runnable task = mainTasks.poll();
				if (task != null) {
					task.run();
				}
				Thread.sleep(20);
			}
			System.out.println(finishedAt != 0 ? "example: final status received" : "example: no final status within 60 s");
			System.out.println("server: sync uploads received: " + server.synRecords.size());
			assertTrue("no final status within 60 s", finishedAt != 0);
		} finally {
			server.stop();
		}
	}

	/** the host's part: each service the SDK started is created once and gets onStartCommand */
	private void startServices(Application app, Map<String, ServiceController<? extends Service>> services) throws Exception {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// Robolectric lists a bindService right after its startService as one more start
			if (lastStarted != null && lastStarted.filterEquals(intent)) {
				continue;
			}
			lastStarted = intent;
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				services.put(name, service);
			}
			System.out.println("host: starts " + name.substring(name.lastIndexOf('.') + 1));
			service.withIntent(intent).startCommand(0, 1);
		}
	}

	/** opens the activity that onPayFinished names, prints its first screen, then leaves it with back */
	private void openActivity(String pkg, String activityName, String key, String value) {
		try {
			Intent intent = new Intent().setClassName(pkg, activityName).putExtra(key, value);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(activityName).asSubclass(Activity.class), intent).setup();
			Activity activity = controller.get();
			System.out.println("game: opened " + activityName);
			// wait for the loading dialog to close and the icons to come
			Dialog loading = ShadowDialog.getLatestDialog();
			long end = System.currentTimeMillis() + 10000;
			while (loading != null && loading.isShowing() && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			for (int i = 0; i < 25; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("screen: " + activity.getClass().getSimpleName() + " shows " + texts(activity.getWindow().getDecorView()));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != loading && dialog.isShowing()) {
				System.out.println("screen: dialog shows " + texts(dialog.getWindow().getDecorView()));
			}
			System.out.println("player: presses back");
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			if (activity.isFinishing()) {
				controller.pause().stop().destroy();
			}
		} catch (Exception e) {
			System.out.println("game: cannot open " + activityName + ": " + e);
			finishedAt = System.currentTimeMillis();
		}
	}

	/** the texts of the visible text views under the view */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
