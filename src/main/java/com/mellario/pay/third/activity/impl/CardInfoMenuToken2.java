package com.mellario.pay.third.activity.impl;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.CardInfoMenu;

final class CardInfoMenuToken2 extends TypeToken<CardInfoMenu> {
    private MainMenuController gridActivity;

    CardInfoMenuToken2(MainMenuController gridActivity) {
        this.gridActivity = gridActivity;
    }
}
