/*
 * Click listener used by the plain showConfirmDialog. Its onClick takes no action, so closing
 * activities is left to the ExitOnDismissListener attached to the same dialog.
 */
package com.mellario.pay.third.activity.base;

import android.content.DialogInterface;

final class DefaultClickListener implements DialogInterface.OnClickListener {

	private ActivityDialogManager helper;

	DefaultClickListener(final ActivityDialogManager helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}

}
