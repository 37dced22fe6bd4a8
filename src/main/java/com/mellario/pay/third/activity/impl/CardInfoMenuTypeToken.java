/*
 * Captures CardInfoMenu as a Gson TypeToken and also stores the MainMenuController it is given.
 */
package com.mellario.pay.third.activity.impl;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.CardInfoMenu;

/**
 * The generic argument is kept in this subclass's signature, so Gson can read it at runtime.
 */
final class CardInfoMenuTypeToken extends TypeToken<CardInfoMenu> {
    private MainMenuController gridActivity;

    CardInfoMenuTypeToken(MainMenuController gridActivity) {
        this.gridActivity = gridActivity;
    }
}
