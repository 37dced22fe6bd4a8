package com.mellario.pay.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ExitServiceReceiver extends BroadcastReceiver {

    private SkyPayCheckService service;

    ExitServiceReceiver(SkyPayCheckService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.e("skymobipay",
                "[SkyPayCheckService]enter ExitServiceReceiver and stopSelf");
        service.stopSelf();
    }
}
