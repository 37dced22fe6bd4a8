/*
 * The same dialog routing as BaseActivity, for a TabActivity host. Each show method dismisses what
 * is showing before delegating to its own ActivityDialogManager. The manager is created and its
 * exit receiver registered in onCreate, and the receiver is released in onDestroy.
 */
package com.mellario.pay.third.activity.base;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.mellario.pay.common.util.ResourceHelper;

public class BaseTabActivity extends TabActivity {

	private ActivityDialogManager dialogHelper;

	/**
	 * Dismiss any popup or dialog currently shown.
	 */
	public final void dismissAll() {
		dialogHelper.dismissAll();
	}

	/**
	 * Pop up a warning popup use given hint message.
	 */
	public final void showWarningPopup(final View parent, final int imageResId, final String hintTitle,
			final String hintText) {
		dismissAll();
		dialogHelper.showWarningPopup(parent, imageResId, hintTitle, hintText);
	}

	/**
	 * Pop up a cancelable loading dialog.
	 */
	public final void showLoadingDialog(final String dialogMessage,
			final DialogInterface.OnDismissListener dismissListener) {
		dismissAll();
		// The loading dialog is always cancelable, with no cancel listener, and only the dismiss
		// listener comes from the caller.
		dialogHelper.showLoadingDialog(dialogMessage, true, null, dismissListener);
	}

	/**
	 * Pop up a just OK dialog.
	 */
	public final void showConfirmDialog(final String hintTitle, final String hintText) {
		dismissAll();
		dialogHelper.showConfirmDialog(hintTitle, hintText);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResourceHelper.initialize(this);
		dialogHelper = new ActivityDialogManager(this);
		// Registers for EXIT_ACTION, so any confirm dialog that broadcasts it also finishes this
		// tab host.
		dialogHelper.registerExitReceiver();
	}

	@Override
	protected void onDestroy() {
		// Released before the superclass teardown, matching the registration in onCreate.
		this.dialogHelper.unregisterExitReceiver();
		super.onDestroy();
	}
}
