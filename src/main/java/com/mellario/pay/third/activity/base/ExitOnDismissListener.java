/*
 * Dismiss listener that turns the closing of a confirm dialog into an EXIT_ACTION broadcast, which
 * FinishReceiver instances act on.
 */
package com.mellario.pay.third.activity.base;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitOnDismissListener implements DialogInterface.OnDismissListener {

	private ActivityDialogManager helper;

	ExitOnDismissListener(final ActivityDialogManager helper) {
		this.helper = helper;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		final Intent intent = new Intent();
		intent.setAction(ActivityDialogManager.EXIT_ACTION);
		// Sent through the manager's activity as an intent with only an action, so every receiver
		// registered for EXIT_ACTION gets it, including this activity's own.
		helper.activity.sendBroadcast(intent);
	}

}
