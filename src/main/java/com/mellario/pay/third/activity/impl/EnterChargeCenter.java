/*
 * Entry activity for a charge flow. It reads an order string from the launching intent, parses it
 * into key-value pairs, stores session and card-index state in PayState, and hands the values as a
 * Bundle to a MainModule. The module then receives this activity's back key, resume and destroy
 * events. On destroy, the current PayState status text is sent to any registered handler before
 * the module is torn down.
 */
package com.mellario.pay.third.activity.impl;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;

import com.mellario.pay.common.device.DeviceInfoProvider;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.third.activity.base.BaseActivity;
import com.mellario.pay.third.model.PayState;

import java.io.Serializable;
import java.util.Map;

public class EnterChargeCenter extends BaseActivity implements Serializable {

	/**
	 * Written in onCreate from the display metrics, and stays 0.0 until an instance has been
	 * created.
	 */
	public static float screenDensity = 0.0f;

	private static int screenWidth = 0;

	private MainModule chargeFlow = null;

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the orientation to whichever one was current at creation, so later rotations do
		// not change it.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		screenDensity = metrics.density;
		final Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		// Sets a default status before parsing, so onDestroy reports this text even when the order
		// is rejected and the activity finishes at once.
		PayState.setStatusText("msg_code=100&3rdpay_status=200&pay_price=0");
		String orderInfo = this.getIntent().getStringExtra("order_info");
		final Map<String, String> queries = JsonUtils.parseQuery(orderInfo);
		// A null parse result means there is no usable order, so the activity closes before any
		// state or module is set up.
		if (queries == null) {
			finish();
			return;
		}
		// The raw order string, not a parsed field, is kept as the session id.
		PayState.setSessionId(orderInfo);

		// The parsed keys are renamed with a _tag suffix, and a key absent from the order yields a
		// null extra.
		final Bundle extras = new Bundle();
		extras.putString("merchantId_tag", queries.get("merchantId"));
		extras.putString("merchantSign_tag", queries.get("merchantSign"));
		extras.putString("sky_id_tag", queries.get("skyId"));
		extras.putString("orderId_tag", queries.get("orderId"));
		extras.putString("productName_tag", queries.get("productName"));
		extras.putString("appId_tag", queries.get("appId"));
		extras.putString("appHint_tag", queries.get("orderDesc"));
		extras.putString("token_tag", queries.get("token"));
		extras.putString("notify_address_tag", queries.get("notifyAddress"));
		extras.putString("protal_id_tag", queries.get("portalId"));
		final String cardTypeIndex = queries.get("cardTypeIndex");
		// A value of "2" selects index 2, an unparsable value such as "x" falls back to 0 through
		// the catch, and a missing key also gives 0.
		if (cardTypeIndex != null) {
			try {
				PayState.setSelectedIndex(Integer.parseInt(cardTypeIndex));
			} catch (final Exception e) {
				PayState.setSelectedIndex(0);
			}
		} else {
			PayState.setSelectedIndex(0);
		}
		// The activity itself is passed as Serializable so that the module can reach it.
		extras.putSerializable("MAINACTIVITY", this);
		chargeFlow = new MainModule();
		chargeFlow.onCreate(extras);
	}

	@Override
	protected void onDestroy() {
		final Handler handler = PayState.getHandler();
		// With a handler registered, code 1000 carries the final status text, and this send
		// happens before the module is destroyed.
		if (handler != null) {
			final Message msg = new Message();
			msg.what = 1000;
			msg.obj = PayState.getStatusText();
			handler.sendMessage(msg);
		}
		if (chargeFlow != null) {
			chargeFlow.onDestroy();
		}
		// Clears the shared device info only after the module has finished its own teardown.
		DeviceInfoProvider.clear();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back is consumed and forwarded only once the module exists. Before that it falls through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && chargeFlow != null) {
			chargeFlow.onKeyDown(keyCode, event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// The module resumes before the superclass resume runs.
		if (chargeFlow != null) {
			chargeFlow.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
