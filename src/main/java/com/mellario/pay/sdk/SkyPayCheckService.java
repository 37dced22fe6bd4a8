package com.mellario.pay.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class SkyPayCheckService extends Service {

    final static int CHECK_STATUS_IDLE = 0;
    final static int CHECK_STATUS_CHECKING = 1;
    private int checkStatus = CHECK_STATUS_IDLE;

    RetApkInfo remoteApkInfo; // 服务器返回的APK信息
    SkyPayHttpDownloader downloader;
    private ExitServiceReceiver exitReceiver;
    /**
     * SD卡根路径
     */
    String sdCardPath;
    String romPath;
    // 本服务进程是否获得检查锁文件
    boolean ownsCheckLock;

    @Override
    public IBinder onBind(Intent intent) {
        SkyPayLog.logInfo("[SkyPayCheckService]onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!SkyPayChecker.isNetworkConnected(getApplicationContext())) {
            Log.w("skymobipay",
                    "[SkyPayCheckService]network is not available!!");
            this.stopSelf();
        } else {
            downloader = new SkyPayHttpDownloader(getApplicationContext());
            // 注册接收退出服务的广播
            IntentFilter exitServiceIntentFilter = new IntentFilter(
                    "exit_skypay_check_service");
            exitReceiver = new ExitServiceReceiver(this);
            this.registerReceiver(exitReceiver, exitServiceIntentFilter);
            romPath = getApplicationContext().getFilesDir().getAbsolutePath()
                    + "/";
            sdCardPath = SkyPayUtil.getSdcardPath();
            SkyPayLog.logInfo("[SkyPayCheckService]onCreate mRomPath="
                    + romPath + ";mSdCardPath=" + sdCardPath);
        }
    }

    @Override
    public void onDestroy() {
        SkyPayLog.logInfo("[SkyPayCheckService]onDestroy");

        checkStatus = CHECK_STATUS_IDLE;
        int preStatus = SkyPayChecker.getApkStatus(getApplicationContext());
        if (preStatus == 1
                || preStatus == 4
                || preStatus == 2
                || preStatus == 5
                || preStatus == 3) {
            SkyPayChecker.sendApkStatusBroadcast(getApplicationContext(), 0);
        }

        if (ownsCheckLock) {
            Log.w("skymobipay",
                    "[SkyPayCheckService]call deleteCheckLockFile in onDestroy");
            SkyPayChecker.deleteCheckLockFile();
        }

        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);
            exitReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        SkyPayLog.logInfo("[SkyPayCheckService]onStart");

        if (checkStatus != CHECK_STATUS_IDLE) {
            Log.e("skymobipay", "[SkyPayCheckService]mCheckStatus="
                    + checkStatus + ", is not CHECK_STATUS_IDLE");
        } else if (SkyPayChecker.isCheckLockFileExist()) {
            Log.w("skymobipay",
                    "[SkyPayCheckService]isCheckLockFileExist is true, call stopSelf()");
            this.stopSelf();
        } else {
            // 创建检查锁文件
            if (SkyPayChecker.createCheckLockFile()) {
                Log.w("skymobipay",
                        "[SkyPayCheckService]createCheckLockFile success");
                ownsCheckLock = true;
            }

            int preApkStatus = SkyPayChecker
                    .getApkStatus(getApplicationContext());
            SkyPayLog
                    .logInfo("[SkyPayCheckService]checkApkStatus from SharedPreferences status:"
                            + preApkStatus);
            if (preApkStatus != 6) {
                SkyPayLog
                        .logInfo("[SkyPayCheckService]call startCheckAndDownloadApk");
                checkStatus = CHECK_STATUS_CHECKING;
                new Thread(new ApkCheckRunnable(this)).start();
            } else {
                SkyPayLog.logInfo("[SkyPayCheckService]CHECK_APK_STATUS_FINISH");
                this.stopSelf();
            }
        }
    }

    final boolean getRemoteApkInfo() {
        SkyPayLog.logInfo("[SkyPayCheckService]enter getRemoteApkInfo");
        SkyPayChecker.sendApkStatusBroadcast(getApplicationContext(), 1);
        RetApkInfo retApkInfo = null;
        // 先从服务器获得APK信息
        String strApkInfo = downloader
                .getUrlString("http://charge.example/android/version/check.do");
        if (strApkInfo == null) {
            Log.e("skymobipay",
                    "[SkyPayHttpDownloader]get strApkInfo is null!");
        } else {
            SkyPayLog
                    .logInfo("[SkyPayHttpDownloader]get strApkInfo strApkInfo="
                            + strApkInfo);
            String[] keyValues = strApkInfo.split("&|=");
            if (keyValues.length % 2 == 0) {
                HashMap<String, String> orderInfoMap = new HashMap<String, String>();
                for (int i = 0; i < keyValues.length; i = i + 2) {
                    orderInfoMap.put(keyValues[i], keyValues[i + 1]);
                    SkyPayLog.logInfo("[SkyPayHttpDownloader]orderInfo:"
                            + keyValues[i] + "=" + keyValues[i + 1]);
                }
                retApkInfo = new RetApkInfo();
                retApkInfo.setMd5(orderInfoMap.get("md5"));
                retApkInfo.setPackageName(orderInfoMap.get("packageName"));
                retApkInfo.setSignatures(orderInfoMap.get("signatures"));
                retApkInfo.setSize(Long.parseLong(orderInfoMap.get("size")));
                retApkInfo.setUrl(orderInfoMap.get("url"));
                retApkInfo.setVersionCode(Integer.parseInt(orderInfoMap
                        .get("versionCode")));
                if (retApkInfo.getMd5() == null
                        || retApkInfo.getPackageName() == null
                        || retApkInfo.getSignatures() == null
                        || retApkInfo.getSize() <= 0
                        || retApkInfo.getUrl() == null
                        || retApkInfo.getVersionCode() <= 0) {
                    Log.e("skymobipay",
                            "[SkyPayHttpDownloader]get retApkInfo error!!!");
                    retApkInfo = null;
                } else {
                    SkyPayLog.logInfo("[SkyPayHttpDownloader]retApkInfo:"
                            + retApkInfo.toString());
                }
            } else {
                Log.e("skymobipay",
                        "[SkyPayHttpDownloader]keyValues.length="
                                + keyValues.length);
            }
        }
        remoteApkInfo = retApkInfo;
        if (null == remoteApkInfo) {
            Log.e("skymobipay",
                    "[SkyPayCheckService]getRemoteApkInfo is null!!!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 本函数不下载远程的APK,只是校验本地的文件
     * 
     * @return 本地APK是否有效
     */
    final boolean checkLocalApkInfo() {
        SkyPayLog.logInfo("[SkyPayCheckService]enter checkLocalApkInfo");
        boolean bRet = false;

        String apkFullPath = sdCardPath
                + "Android/data/com.mellario.pay.app/plugins/"
                + "skymobipay.apk";
        String romApkFullPath = romPath + "skymobipay.apk";
        File apkFile = null;
        if (null != sdCardPath) {
            apkFile = new File(apkFullPath);
        } else {
            apkFullPath = null;
        }
        SkyPayLog.logInfo("[SkyPayCheckService]apkFile from adcard:"
                + apkFile);

        // SD卡中有该文件，先检查SD卡中的文件
        if (null != apkFile && apkFile.exists()) {
            // 使用SD卡中的文件
        } else {
            // 再检查ROM中的文件
            apkFile = new File(romApkFullPath);
            apkFullPath = romApkFullPath;
        }

        if (!apkFile.exists()) {
            Log.w("skymobipay",
                    "[SkyPayCheckService]checkLocalApkInfo apkFile is not exists! apkFullPath="
                            + apkFullPath);
            bRet = false;
        } else {
            ApkInfo apkInfo = SkyPayUtil.getApkInfo(getApplicationContext(),
                    apkFullPath);
            if (apkInfo == null || apkInfo.signatures == null) {
                Log.w("skymobipay",
                        "[SkyPayCheckService]checkLocalApkInfo apkInfo is null! apkFullPath:"
                                + apkFullPath + ";apkInfo:" + apkInfo);
                bRet = false;
            } else if (!apkInfo.signatures[0].toCharsString().equals(
                    remoteApkInfo.getSignatures())) {
                Log.e("skymobipay",
                        "[SkyPayCheckService]checkLocalApkInfo romApkSignatures do not equals RetApkInfo Signatures");
                apkFile.delete();
                bRet = false;
            } else if (apkInfo.versionCode < remoteApkInfo.getVersionCode()) {
                Log.w("skymobipay",
                        "[SkyPayCheckService]checkLocalApkInfo romApkInfo.versionCode < mRetApkInfo.getVersionCode");
                // delete old apk
                apkFile.delete();
                bRet = false;
            } else {
                SkyPayLog
                        .logInfo("[SkyPayCheckService]checkLocalApkInfo setApkStatus to CHECK_APK_STATUS_FINISH");
                SkyPayChecker.sendApkStatusBroadcast(getApplicationContext(), 6);
                bRet = true;
            }
        }

        return bRet;
    }

    final boolean ensureApkInStorage() {
        boolean bResult = false;
        if (!SkyPayUtil.isAssetsFileExist(getApplicationContext(),
                "skymobipay.apk")) {
            bResult = false;
        } else {
            // 如果SDCARD存在,先将assets拷贝到SDCARD
            if (null != sdCardPath) {
                bResult = SkyPayUtil.retrieveApkFromAssets(getApplicationContext(),
                        sdCardPath + "Android/data/com.mellario.pay.app/plugins/", false,
                        "skymobipay.apk");
            }
            
            if (!bResult) {
                bResult = SkyPayUtil.retrieveApkFromAssets(
                        getApplicationContext(), romPath, true,
                        "skymobipay.apk");
            }
        }

        return bResult;
    }
}
