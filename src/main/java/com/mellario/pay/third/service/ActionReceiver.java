/*
 * Handles the three broadcasts the polling service registers for. Start and close switch the
 * service between foreground and background mode, and the charge-result broadcast is handed to
 * showResult for display.
 */
package com.mellario.pay.third.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActionReceiver extends BroadcastReceiver {
	private CheckResultBackgroundService service;

	ActionReceiver(CheckResultBackgroundService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("start_action")) {
			service.lastCloseTime = 0L;
			service.backgroundMode = false;
		} else if (intent.getAction().equals("close_action")) {
			service.lastCloseTime = System.currentTimeMillis();
			service.backgroundMode = true;
			// Marking the queued polls this way means their later results leave the shared status
			// text unchanged.
			for (Intent pending : service.pendingIntents)
				pending.putExtra("is_background_operate", true);

		} else if (intent.getAction().equals("notify_charge_result_action")) {
			service.showResult(context, intent);
		}
	}
}
