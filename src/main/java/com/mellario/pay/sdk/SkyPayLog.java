package com.mellario.pay.sdk;

import android.util.Log;

/**
 * 记录日志
 */
public final class SkyPayLog {

    public static void logInfo(String msg) {
        Log.i("skymobipay", msg + "[prcessid="
                + Thread.currentThread().getId() + "]");
    }

    public static void logError(String msg, Throwable e) {
        Log.e("skymobipay", msg, e);
    }
}
