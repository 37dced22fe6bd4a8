/*
 * Receiver registered by ActivityDialogManager that finishes the manager's activity when
 * EXIT_ACTION arrives.
 */
package com.mellario.pay.third.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {

	private ActivityDialogManager helper;

	FinishReceiver(final ActivityDialogManager helper) {
		this.helper = helper;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// The check skips a second finish call when the activity is already closing, for example
		// when the broadcast arrives during its own teardown.
		if (!helper.activity.isFinishing()) {
			helper.activity.finish();
		}
	}

}
