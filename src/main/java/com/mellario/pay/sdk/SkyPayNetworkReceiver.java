package com.mellario.pay.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络状态监听广播接收器
 */
public class SkyPayNetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SkyPayLog.logInfo("[SkyPayNetworkReceiver]onReceive");

        if (SkyPayChecker.isNetworkConnected(context)) {
            SkyPayLog
                    .logInfo("[SkyPayNetworkReceiver]onReceive start SkyPayCheckService");
            Intent checkIntent = new Intent();
            checkIntent.setClass(context, SkyPayCheckService.class);
            context.startService(checkIntent);
        } else {
            SkyPayChecker.deleteCheckLockFile();
            Intent exitServiceIntent = new Intent(
                    "exit_skypay_check_service");
            context.sendBroadcast(exitServiceIntent);
        }
    }
}
