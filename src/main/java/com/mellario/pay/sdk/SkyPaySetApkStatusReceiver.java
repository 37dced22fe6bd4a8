package com.mellario.pay.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 监听set_apk_status广播的接收器,用该广播来通知当前检查APK更新的情况
 */
public class SkyPaySetApkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 设置APK更新的检查情况
        String packageName = intent.getStringExtra("app_package_name");
        int newStatus = intent.getIntExtra("apk_status_key", 0);
        SkyPayLog.logInfo("[SkyPaySetApkStatusReceiver]"
                + "SkyPaySetApkStatusReceiver set apk status=" + newStatus
                + ";packageName=" + packageName);
        if (context.getPackageName().equals(packageName)
                || SkyPayChecker.isCheckLockFileExist()) {
            SkyPayLog.logInfo("[SkyPayChecker]setApkStatus status:" + newStatus);
            if (context == null) {
                Log.e("skymobipay",
                        "[SkyPayChecker]setApkStatus context is null!!!");
            } else {
                SharedPreferences.Editor editor = context.getSharedPreferences(
                        "skypayapkchecker", Context.MODE_PRIVATE).edit();
                Date curDate = new Date();
                editor.putString("date",
                        new SimpleDateFormat("yyyy.MM.dd").format(curDate));
                editor.commit();
                editor.putInt("status", newStatus);
                editor.commit();
            }
        } else {
            Log.w("skymobipay",
                    "[SkyPaySetApkStatusReceiver]context.getPackageName():"
                            + context.getPackageName());
            Log.w("skymobipay", "[SkyPaySetApkStatusReceiver]"
                    + "packageName:" + packageName + ";isCheckLockFileExist:"
                    + SkyPayChecker.isCheckLockFileExist());
        }

    }
}
