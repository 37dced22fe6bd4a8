/*
 * Passes a grid response broadcast to the controller only when the broadcast's grid data and type
 * extras both match the currently selected grid; all other broadcasts are dropped.
 */
package com.mellario.pay.third.activity.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.payment.android.model.common.ResponseInfo;

final class GridResultReceiver extends BroadcastReceiver {
    private MainMenuController gridActivity;

    GridResultReceiver(MainMenuController gridActivity) {
        this.gridActivity = gridActivity;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Missing extras default to 0, so such a broadcast matches only a selected grid whose data
        // and type are both 0.
        int gridData = intent.getIntExtra("grid_data_tag", 0);
        int gridType = intent.getIntExtra("grid_type_tag", 0);
        // With no selected grid the response is ignored.
        if (gridActivity.selectedGrid != null && gridData == gridActivity.selectedGrid.getData() && gridType == gridActivity.selectedGrid.getGridType()) {
            ResponseInfo responseInfo = (ResponseInfo) intent.getSerializableExtra("response_info_type");
            gridActivity.handleGridResponse(responseInfo);
        }
    }

}
