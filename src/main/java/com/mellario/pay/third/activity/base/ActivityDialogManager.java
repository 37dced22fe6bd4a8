/*
 * Keeps references to the latest warning popup and dialog shown for one activity, and wires an
 * exit path that finishes activities. The show methods store what they open in warningPopup or
 * dialog, and dismissAll later closes and clears them. registerExitReceiver must run before
 * showWarningPopup, because it creates the touch listener the popup receives, and it registers a
 * FinishReceiver for EXIT_ACTION. The two-argument showConfirmDialog broadcasts that action when
 * its dialog is dismissed, finishing every activity whose manager is registered, and
 * unregisterExitReceiver undoes the registration.
 */
package com.mellario.pay.third.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.third.ui.Dialogs;
import com.mellario.pay.third.ui.ResultDialog;

public final class ActivityDialogManager {

	/**
	 * Package-private so the listener and receiver classes can reach the activity through the
	 * manager.
	 */
	Activity activity;
	/**
	 * Package-private because PopupDismissListener dismisses this popup directly.
	 */
	PopupWindow warningPopup;
	private Dialog dialog;
	/**
	 * Null until registerExitReceiver runs, and showWarningPopup passes this value as the popup's
	 * touch interceptor.
	 */
	private PopupDismissListener popupTouchListener;

	private FinishReceiver exitReceiver;

	/**
	 * Shared by ExitOnDismissListener, which sends it, and the FinishReceiver filter, which
	 * matches it.
	 */
	public final static String EXIT_ACTION = "exit_action";

	/**
	 * Creates a manager bound to the given activity.
	 */
	public ActivityDialogManager(final Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Dismiss all possible popups and dialogs.<br>
	 */
	public final void dismissAll() {

		// dismiss popup if exists
		if (!activity.isFinishing() && warningPopup != null && warningPopup.isShowing()) {
			// Clearing the reference after the dismissal means a later dismissAll finds no popup
			// to close.
			warningPopup.dismiss();
			warningPopup = null;
		}

		// dismiss dialog if exists
		if (!activity.isFinishing()) {
			// The dialog gets the same finishing guard, and its reference is cleared only when it
			// was showing.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}

	}

	/**
	 * Pop up a warning popup use given hint message.
	 *
	 */
	public final void showWarningPopup(final View parent, final int imageResId, final String hintTitle,
			final String hintText) {
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, since the PopupWindow supplies the window the content lives in.
		final ViewGroup content = (ViewGroup) inflater.inflate(R.layout.main_warning_popup, null, true);
		((ImageView) content.findViewById(R.id.image_hint)).setImageResource(imageResId);
		((TextView) content.findViewById(R.id.text_hint_title)).setText(Html.fromHtml(hintTitle));
		((TextView) content.findViewById(R.id.text_hint)).setText(hintText);
		// 228dp wide, height wraps the content
		final int width = (int) (activity.getResources().getDisplayMetrics().density * 228.0F + 0.5F);
		// The added 0.5 rounds to the nearest pixel, so density 1.5 gives 342.5, which becomes
		// 342. The true flag makes the popup focusable.
		final PopupWindow popup = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setAnimationStyle(R.style.PopupAnimation);
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Set after showing, and update() then applies the change to the window already on screen.
		popup.setTouchInterceptor(popupTouchListener);
		popup.update();
		// Stored so that dismissAll and PopupDismissListener can close it later.
		warningPopup = popup;
	}

	/**
	 * Pop up a just OK dialog; dismissing it closes all activities.
	 */
	public final void showConfirmDialog(final String hintTitle, final String hintText) {
		// Dialogs.showAlertDialog returns a dialog that is already created, and it is kept for
		// dismissAll.
		dialog = Dialogs.showAlertDialog(activity, hintTitle, hintText,
				StringResolver.getString(R.string.STRING_HINT_CONFIRM), new DefaultClickListener(this));
		// Any dismissal broadcasts EXIT_ACTION, which finishes this activity and any other
		// activity with a registered manager.
		dialog.setOnDismissListener(new ExitOnDismissListener(this));
	}

	/**
	 * Pop up a just OK dialog with the given dismiss listener.
	 */
	public final void showConfirmDialog(final String hintTitle, final String hintText,
			final DialogInterface.OnDismissListener listener) {
		dialog = Dialogs.showAlertDialog(activity, hintTitle, hintText,
				StringResolver.getString(R.string.STRING_HINT_CONFIRM), new ConfirmClickListener(this));
		// The caller's listener replaces the exit behaviour, so dismissing this dialog does not
		// close activities.
		dialog.setOnDismissListener(listener);

	}

	public final void showLoadingDialog(final String dialogMessage, final boolean cancelable,
			final DialogInterface.OnCancelListener cancelListener,
			final DialogInterface.OnDismissListener dismissListener) {
		final ResultDialog loadingDialog = new ResultDialog(activity, dialogMessage);
		// A touch outside the dialog never cancels it. Only the cancelable flag below decides
		// whether Back can.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		dialog = loadingDialog;
		dialog.setCancelable(cancelable);
		// The null checks leave a listener unset rather than installing a null one.
		if (cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
	}

	public final void registerExitReceiver() {
		// Created here, so popups shown before this call get a null touch interceptor.
		popupTouchListener = new PopupDismissListener(this);
		final IntentFilter filter = new IntentFilter(EXIT_ACTION);
		exitReceiver = new FinishReceiver(this);
		activity.registerReceiver(exitReceiver, filter);
	}

	public final void unregisterExitReceiver() {
		// The null check and the reset make a second call harmless and let the receiver be
		// registered again.
		if (exitReceiver != null) {
			activity.unregisterReceiver(exitReceiver);
			exitReceiver = null;
		}
	}
}
