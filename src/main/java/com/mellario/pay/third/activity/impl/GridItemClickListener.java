/*
 * Handles taps on the main menu grid. A disabled item shows a warning popup, an enabled item of
 * type 0 opens the charge result query screen, and any other type goes to the controller's
 * requestGridInfo.
 */
package com.mellario.pay.third.activity.impl;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.payment.android.model.third.Grid;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    private MainMenuController gridActivity;

    GridItemClickListener(MainMenuController gridActivity) {
        this.gridActivity = gridActivity;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        // Position indexes gridItems directly, so the list must follow the adapter's order.
        Grid grid = gridActivity.gridItems.get(position);
        if (grid.isEnable()) {
            if (grid.getGridType() == 0) {
                // The loading flag is set on the controller before the query screen is started.
                gridActivity.loading = true;
                Intent intent = new Intent(gridActivity.activity, QueryChargeResultActivity.class);
                gridActivity.activity.startActivity(intent);
            } else {
                gridActivity.requestGridInfo(grid);
            }
        } else {
            gridActivity.activity.showWarningPopup(gridActivity.mainMenuView, R.drawable.warning, StringResolver.getString(R.string.ERROR_DIALOG_TITLE),
                    StringResolver.getString(R.string.GRID_UNABLE_HINT));
        }
    }
}
