/*
 * Touch interceptor, also usable as a click listener, that closes the manager's current warning
 * popup. It reads warningPopup from the manager each time it fires, so it acts on whichever popup
 * was stored last.
 */
package com.mellario.pay.third.activity.base;

import android.view.MotionEvent;
import android.view.View;

final class PopupDismissListener implements View.OnClickListener, View.OnTouchListener {

	private ActivityDialogManager helper;

	PopupDismissListener(final ActivityDialogManager helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(final View v) {
		helper.warningPopup.dismiss();
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Only the initial press dismisses the popup, and returning false lets the popup's normal
		// touch handling still receive the event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			helper.warningPopup.dismiss();
		}
		return false;
	}
}
