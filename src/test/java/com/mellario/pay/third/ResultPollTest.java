package com.mellario.pay.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mellario.pay.third.activity.impl.EnterChargeCenter;
import com.mellario.pay.third.model.PayState;
import com.mellario.pay.third.service.CheckResultBackgroundService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 17: the background poll of an accepted charge's result. */
public class ResultPollTest extends ChargeCenterTestBase {

	/** submits a good card on a new card screen; returns the poll service's start intent */
	private Intent submit(ActivityController<EnterChargeCenter> screen) {
		CardScreenTest.submitGoodCard(screen.get());
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void closedRecordGivesToastOpenAndNotificationClosed() {
		ActivityController<EnterChargeCenter> open = openCard(1);
		Intent first = submit(open);
		ServiceController<CheckResultBackgroundService> poll = Robolectric
				.buildService(CheckResultBackgroundService.class, first).create().startCommand(0, 1);
		await("toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("使用移动充值卡充值。充值失败"));
		assertEquals("msg_code=100&3rdpay_status=204&pay_price=0", PayState.getStatusText());
		open.destroy();

		poll.destroy(); // it stopped itself with nothing left to check

		ActivityController<EnterChargeCenter> closed = openCard(1);
		Intent second = submit(closed);
		poll = Robolectric.buildService(CheckResultBackgroundService.class, second).create();
		closed.destroy(); // the screens close: close_action
		shadowOf(Looper.getMainLooper()).idle();
		poll.startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		await("notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("充值失败"));
	}

	@Test
	public void givesUpWhenThreeRetriesFail() {
		ActivityController<EnterChargeCenter> screen = openCard(1);
		Intent intent = submit(screen).putExtra("sky_charge_id_type", "no-such-charge");
		CheckResultBackgroundService service = Robolectric
				.buildService(CheckResultBackgroundService.class, intent).create().startCommand(0, 1).get();
		// checks at 0, 30, 60 s fail and are retried; the fourth failed answer (90 s) ends the poll
		for (int i = 0; i < 3; i++) {
			sleep(300);
			assertFalse(shadowOf(service).isStoppedBySelf());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		}
		await("poll stopped", () -> shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void eachChargeStartsWithFreshRetries() {
		ActivityController<EnterChargeCenter> screen = openCard(1);
		Intent first = submit(screen).putExtra("sky_charge_id_type", "not-yet-recorded");
		CheckResultBackgroundService service = Robolectric
				.buildService(CheckResultBackgroundService.class, first).create().startCommand(0, 1).get();
		sleep(300); // the first charge's check at 0 s failed
		service.onStart(new Intent(first).putExtra("sky_charge_id_type", "no-such-charge"), 2);
		// the second charge is checked at 30, 60 and 90 s and given up; the first one's check at
		// 120 s fails once more and is retried
		for (int i = 0; i < 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
			sleep(300);
		}
		assertFalse(shadowOf(service).isStoppedBySelf());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
