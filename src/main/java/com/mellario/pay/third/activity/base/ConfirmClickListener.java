/*
 * Click listener handed to the dialog by the dismiss-listener variant of showConfirmDialog. Its
 * onClick takes no action, leaving what happens after confirming to the caller's dismiss listener.
 */
package com.mellario.pay.third.activity.base;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

	private ActivityDialogManager helper;

	ConfirmClickListener(final ActivityDialogManager helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
