/*
 * When the query dialog is dismissed, clears the activity's loading flag and unregisters its
 * result receiver from the activity context.
 */
package com.mellario.pay.third.activity.impl;

import android.content.DialogInterface;

final class QueryResultDismissListener implements DialogInterface.OnDismissListener {
    private QueryChargeResultActivity activity;

    QueryResultDismissListener(QueryChargeResultActivity activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.loading = false;
        if (activity.receiver != null) {
            activity.context.unregisterReceiver(activity.receiver);
            // Nulling the field keeps a second dismiss from unregistering the same receiver again.
            activity.receiver = null;
        }
    }
}
