/*
 * Base activity that routes popup and dialog display through one ActivityDialogManager. Each show
 * method first calls dismissAll, so a new popup or dialog replaces one that is still showing
 * instead of stacking on it. The manager is created in onCreate and its exit receiver is
 * registered there, so none of these methods may run before onCreate. onDestroy unregisters the
 * receiver.
 */
package com.mellario.pay.third.activity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.mellario.pay.common.util.ResourceHelper;

public class BaseActivity extends Activity {

	/**
	 * Null until onCreate, so calling any public method earlier throws a NullPointerException.
	 */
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
		// Closing the current popup or dialog first keeps the manager's single references pointing
		// at what is actually visible.
		dismissAll();
		dialogHelper.showWarningPopup(parent, imageResId, hintTitle, hintText);
	}

	/**
	 * Pop up a just OK dialog.
	 */
	public final void showConfirmDialog(final String hintTitle, final String hintText) {
		dismissAll();
		dialogHelper.showConfirmDialog(hintTitle, hintText);
	}

	/**
	 * Pop up a just OK dialog with the given dismiss listener.
	 */
	public final void showConfirmDialog(final String hintTitle, final String hintText,
			final DialogInterface.OnDismissListener listener) {
		dismissAll();
		dialogHelper.showConfirmDialog(hintTitle, hintText, listener);
	}

	public final void showLoadingDialog(final String dialogMessage, final boolean cancelable,
			final DialogInterface.OnCancelListener cancelListener,
			final DialogInterface.OnDismissListener dismissListener) {
		dismissAll();
		dialogHelper.showLoadingDialog(dialogMessage, cancelable, cancelListener, dismissListener);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ResourceHelper.initialize(this);
		dialogHelper = new ActivityDialogManager(this);
		// Registration also creates the popup touch listener, so it must come before any
		// showWarningPopup call.
		dialogHelper.registerExitReceiver();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver does not outlive the activity.
		this.dialogHelper.unregisterExitReceiver();
		super.onDestroy();
	}
}
