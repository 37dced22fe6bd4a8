package com.mellario.pay.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SDK提供该工具类，用于设置和获取APK的更新状态
 */
public final class SkyPayChecker {

    /**
     * 获取当前APK更新检查的情况，获得skymobipay.apk文件的更新状态
     * 
     * @param context
     *            application context
     * @return APK更新状态
     */
    public static int getApkStatus(Context context) {
        int status = 0;
        if (context == null) {
            Log.e("skymobipay",
                    "[SkyPayChecker]getApkStatus context is null");
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "skypayapkchecker", Context.MODE_PRIVATE);
            String saveDate = sharedPreferences.getString("date", null);
            if (saveDate != null) {
                // 只有当天保存的状态才有效
                Date curDate = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy.MM.dd");
                String curDateStr = formatter.format(curDate);
                SkyPayLog.logInfo("[SkyPayChecker]curDate:" + curDateStr);
                SkyPayLog.logInfo("[SkyPayChecker]saveDate:" + saveDate);
                if (curDateStr.equals(saveDate)) {
                    status = sharedPreferences.getInt("status", 0);
                }
            }
        }

        return status;
    }

    /**
     * 用通知的方式更新当前程序对SkyPay APK状态检查的情况
     * 
     * @param context
     *            Application Context
     * @param status
     *            当前需要更新的APK状态
     */
    public static void sendApkStatusBroadcast(Context context, int status) {
        SkyPayLog.logInfo("[SkyPayChecker]sendSetApkStatusBroadcast status:"
                + status);
        if (context == null) {
            Log.e("skymobipay",
                    "[SkyPayChecker]sendSetApkStatusBroadcast context is null!!!");
        } else {
            Intent intent = new Intent();
            intent.setAction("set_apk_status");
            intent.putExtra("apk_status_key", status);
            intent.putExtra("app_package_name", context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * 判断sdcard中是否存在检查锁文件，检查锁文件存在时不需要再启动检查APK的任务
     * 
     * @return true if the check lock file exists
     */
    public static boolean isCheckLockFileExist() {
        boolean ret = false;
        String sdCardPath = SkyPayUtil.getSdcardPath();
        if (null != sdCardPath) {
            String checkFullPath = sdCardPath
                    + "Android/data/com.mellario.pay.app/plugins/"
                    + "check.lock";
            File checkFile = new File(checkFullPath);
            if (checkFile.exists()) {
                ret = true;
            }
        }
        SkyPayLog.logInfo("[SkyPayChecker]enter isCheckLockFileExist ret:"
                + ret);
        return ret;
    }

    /**
     * 创建用作检查锁的文件check.lock
     * 
     * @return 创建结果
     */
    public static boolean createCheckLockFile() {
        boolean bCreateResult = false;
        String sdCardPath = SkyPayUtil.getSdcardPath();
        String pathFullPath = sdCardPath
                + "Android/data/com.mellario.pay.app/plugins/";
        String checkFullPath = pathFullPath + "check.lock";
        if (null != sdCardPath) {
            // 确保目录存在
            SkyPayUtil.ensureDirectory(pathFullPath);
            File checkFile = new File(checkFullPath);
            if (!checkFile.exists()) {
                try {
                    checkFile.createNewFile();
                    bCreateResult = true;
                } catch (IOException e) {
                    SkyPayLog.logError(
                            "[SkyPayChecker]createNewFile:" + checkFullPath
                                    + " error:", e);
                    bCreateResult = false;
                }
            }
        }
        SkyPayLog
                .logInfo("[SkyPayChecker]enter createCheckLockFile createResult:"
                        + bCreateResult);
        return bCreateResult;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            Log.e("skymobipay",
                    "[SkyPayChecker]checkNetwork context is null");
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean result = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            result = true;
        }
        SkyPayLog.logInfo("[SkyPayChecker]exit isNetworkConnected result="
                + result);
        return result;
    }

    /**
     * 删除检查锁文件
     */
    public static void deleteCheckLockFile() {
        SkyPayLog.logInfo("[SkyPayChecker]enter deleteCheckLockFile");
        String sdCardPath = SkyPayUtil.getSdcardPath();
        String checkFullPath = sdCardPath
                + "Android/data/com.mellario.pay.app/plugins/"
                + "check.lock";
        if (null != sdCardPath) {
            File checkFile = new File(checkFullPath);
            if (checkFile.exists()) {
                checkFile.delete();
            }
        }
    }
}
