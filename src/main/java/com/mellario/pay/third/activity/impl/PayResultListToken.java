/*
 * Gson TypeToken capturing the generic ArrayList of PayResultInfo, so a JSON array can be read
 * into that list type; holds the query activity.
 */
package com.mellario.pay.third.activity.impl;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.PayResultInfo;

import java.util.ArrayList;

final class PayResultListToken extends TypeToken<ArrayList<PayResultInfo>> {
    private QueryChargeResultActivity activity;

    PayResultListToken(QueryChargeResultActivity activity) {
        this.activity = activity;
    }
}
