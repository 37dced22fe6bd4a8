/*
 * Sends response broadcasts to the card input activity by action: submit, charge state check and
 * help info each go to their own handler.
 */
package com.mellario.pay.third.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.payment.android.model.common.ResponseInfo;

final class InputCardResultReceiver extends BroadcastReceiver {
    private InputCardInfoActivity activity;

    InputCardResultReceiver(InputCardInfoActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The ResponseInfo extra is read before the action is checked; actions other than the
        // three are ignored.
        ResponseInfo responseInfo = (ResponseInfo) intent.getSerializableExtra("response_info_type");
        String action = intent.getAction();
        // Requires a non-null action, since equals is called on it.
        if (action.equals("submitChargeAction")) {
            activity.handleSubmitResponse(responseInfo);
        } else if (action.equals("check_charge_result_action")) {
            activity.handleChargeStateResponse(responseInfo);
        } else if (action.equals("mainInfoAction")) {
            activity.handleHelpResponse(responseInfo);
        }
    }

}
