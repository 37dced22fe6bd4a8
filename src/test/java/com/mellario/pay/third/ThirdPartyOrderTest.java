package com.mellario.pay.third;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mellario.pay.sdk.SkyPayCallbackStub;
import com.mellario.pay.sdk.SkyPayRemoteService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 9: a payMethod=3rd order through the SDK service, the charge center and back to the game. */
public class ThirdPartyOrderTest extends ChargeCenterTestBase {

	@Test
	public void orderIsHandedToGameAndClosingReportsStatus() throws Exception {
		List<String> calls = new ArrayList<String>();
		SkyPayRemoteService sdk = (SkyPayRemoteService) Robolectric
				.buildService(com.mellario.pay.services.SkyPayRemoteService.class).create().get().onBind(new Intent());
		sdk.registerCallback(new SkyPayCallbackStub() {
			public android.os.IBinder asBinder() {
				return this;
			}

			public void onCallback(String hint, String button, String extra) {
				calls.add("onCallback " + hint);
			}

			public void onPayFinished(String pkg, String activity, String key, String value) {
				calls.add(pkg + " " + activity + " " + key + " " + value);
			}

			public void onStatusChanged(String status, boolean finished) {
				calls.add(status + " " + finished);
			}
		});
		sdk.startPayment(ORDER);
		assertEquals(List.of("com.mellario.pay com.mellario.pay.third.activity.impl.EnterChargeCenter order_info " + ORDER),
				calls);

		// the game starts the activity it was told to, with the order under the key it was told
		String[] told = calls.get(0).split(" ", 4);
		Intent intent = new Intent().setClassName(told[0], told[1]).putExtra(told[2], told[3]);
		ActivityController<?> center = Robolectric.buildActivity(Class.forName(told[1])
				.asSubclass(android.app.Activity.class), intent).setup();
		center.destroy();
		await("status", () -> calls.size() == 2);
		assertEquals("msg_code=100&3rdpay_status=200&pay_price=0 true", calls.get(1));
		assertEquals(0, sdk.getState());
	}
}
