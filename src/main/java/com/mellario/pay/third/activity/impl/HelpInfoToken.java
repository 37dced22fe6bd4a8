/*
 * Gson TypeToken capturing the HelpInfo type for deserialization, holding the controller that
 * creates it.
 */
package com.mellario.pay.third.activity.impl;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.HelpInfo;

final class HelpInfoToken extends TypeToken<HelpInfo> {
    private MainMenuController gridActivity;

    HelpInfoToken(MainMenuController gridActivity) {
        this.gridActivity = gridActivity;
    }
}
