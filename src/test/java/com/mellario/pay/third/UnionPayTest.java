package com.mellario.pay.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.mellario.pay.R;
import com.mellario.pay.third.activity.impl.EnterChargeCenter;
import com.mellario.pay.third.service.CheckResultBackgroundService;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 18: the UnionPay card (index 50) through the UnionPay app. */
public class UnionPayTest extends ChargeCenterTestBase {

	private void installUnionPay() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.unionpay.uppay";
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** the UnionPay app started with the order's strings */
	private Intent awaitUnionPayStarted() {
		Intent[] started = new Intent[1];
		await("UnionPay app", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
				&& "com.unionpay.uppay".equals(started[0].getPackage()));
		return started[0];
	}

	private void payResult(String result) {
		app.sendBroadcast(new Intent("com.unionpay.uppay.payResult").putExtra("PayResult", result));
		await("pay result", () -> true);
	}

	@Test
	public void notInstalledInstallsThenResubmitsOnResume() {
		ActivityController<EnterChargeCenter> screen = openCard(50);
		screen.get().findViewById(R.id.btn_submit).performClick();
		assertEquals("market://details?id=com.unionpay.uppay",
				shadowOf(app).getNextStartedActivity().getData().toString());

		installUnionPay();
		screen.pause().resume();
		Intent pay = awaitUnionPayStarted();
		assertEquals("00", pay.getStringExtra("paymentExt2"));
		assertEquals("1000", pay.getStringExtra("paymentExt3"));

		payResult("success");
		assertEquals("提交成功", CardScreenTest.text(CardScreenTest.awaitResultDialog(), R.id.sub_ret_tv));
		assertEquals(CheckResultBackgroundService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void installedLaunchesAndCancelCloses() {
		installUnionPay();
		ActivityController<EnterChargeCenter> cancelled = openCard(50);
		cancelled.get().findViewById(R.id.btn_submit).performClick();
		awaitUnionPayStarted();
		payResult("cancel");
		assertTrue(cancelled.get().isFinishing());
	}
}
