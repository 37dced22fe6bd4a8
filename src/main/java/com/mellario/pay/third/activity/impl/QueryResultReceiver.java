/*
 * Passes every broadcast it receives to the query activity's handleQueryResponse, casting the
 * serialized ResponseInfo extra; it does no filtering of its own on action or extras.
 */
package com.mellario.pay.third.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.payment.android.model.common.ResponseInfo;

final class QueryResultReceiver extends BroadcastReceiver {
    private QueryChargeResultActivity activity;

    QueryResultReceiver(QueryChargeResultActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        ResponseInfo responseInfo = (ResponseInfo) intent.getSerializableExtra("response_info_type");
        activity.handleQueryResponse(responseInfo);
    }

}
