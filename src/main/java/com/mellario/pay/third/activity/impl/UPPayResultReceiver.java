/*
 * Receives a broadcast holding a PayResult string, calls the card-input activity's onDestroy, then
 * finishes its baseActivity on cancel or shows the submit result otherwise.
 */
package com.mellario.pay.third.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UPPayResultReceiver extends BroadcastReceiver {

	private InputCardInfoActivity activity;
	
    public UPPayResultReceiver(InputCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

        String msg = intent.getStringExtra("PayResult");

        activity.onDestroy();

        // Every value except cancel, success included, leads to showSubmitResult.
        if (msg.equals("cancel")) {
            activity.baseActivity.finish();
        } else {
			activity.showSubmitResult();
			if (!msg.equals("success")) {
				msg.equals("fail");
			}
        }

    }
}
