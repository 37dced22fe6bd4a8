package com.mellario.pay.third;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellario.pay.R;
import com.mellario.pay.stub.StubServer;
import com.mellario.pay.third.activity.impl.EnterChargeCenter;
import com.mellario.pay.third.model.PayState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** The stand-in server and the charge center's entry, as the host starts it, for the job tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChargeCenterTestBase {
	protected static final String ORDER = "payMethod=3rd&merchantId=m1&merchantSign=sign1&skyId=sky1&orderId=o1"
			+ "&productName=gold&appId=app1&orderDesc=买100金币&token=t1&notifyAddress=http://game.example/n&portalId=p1";

	protected final Application app = RuntimeEnvironment.getApplication();
	protected StubServer stub;

	@Before
	public void startStub() throws Exception {
		stub = StubServer.start(0);
		stub.useAsProxy();
		PayState.clear();
		PayState.setHelpInfo(null);
		PayState.setHandler(null);
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** idles the main looper until the condition holds (background work talks to the stub) */
	protected static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected ActivityController<EnterChargeCenter> open(String order) {
		Intent intent = new Intent(app, EnterChargeCenter.class).putExtra("order_info", order);
		return Robolectric.buildActivity(EnterChargeCenter.class, intent).setup();
	}

	/** the charge center opened on one card's screen */
	protected ActivityController<EnterChargeCenter> openCard(int cardIndex) {
		ActivityController<EnterChargeCenter> controller = open(ORDER + "&cardTypeIndex=" + cardIndex);
		await("card screen", () -> controller.get().findViewById(R.id.btn_submit) != null);
		return controller;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** the text of the warning popup shown last, or null */
	protected String popupText() {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		return popup == null || !popup.isShowing() ? null
				: ((TextView) popup.getContentView().findViewById(R.id.text_hint)).getText().toString();
	}

	protected static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}
}
