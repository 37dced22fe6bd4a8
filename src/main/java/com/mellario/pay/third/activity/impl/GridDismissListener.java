/*
 * When the grid dialog is dismissed, unregisters the controller's grid broadcast receiver from its
 * activity and clears the field.
 */
package com.mellario.pay.third.activity.impl;

import android.content.DialogInterface;

final class GridDismissListener implements DialogInterface.OnDismissListener {
    private MainMenuController gridActivity;

    GridDismissListener(MainMenuController gridActivity) {
        this.gridActivity = gridActivity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (gridActivity.gridReceiver != null) {
            gridActivity.activity.unregisterReceiver(gridActivity.gridReceiver);
            // Clearing the field makes a later dismiss skip the unregister, and lets a new
            // receiver be registered.
            gridActivity.gridReceiver = null;
        }
    }
}
