package com.mellario.pay.sdk;

import android.util.Log;

import java.io.File;

/**
 * skymobipay.apk文件检查Runnable
 */
final class ApkCheckRunnable implements Runnable {

    private SkyPayCheckService service;

    ApkCheckRunnable(SkyPayCheckService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        String sdCardApkFullPath = service.sdCardPath
                + "Android/data/com.mellario.pay.app/plugins/"
                + "skymobipay.apk";
        String romApkFullPath = service.romPath + "skymobipay.apk";
        File romApkFile = new File(romApkFullPath);
        File sdCardApkFile = new File(sdCardApkFullPath);

        boolean isAssetsRetrieved = false;
        // ROM和SD卡中都没有APK文件
        if (!romApkFile.exists()
                && (null == service.sdCardPath || !sdCardApkFile.exists())) {
            // 将assets中的文件拷贝出来
            service.ensureApkInStorage();
            isAssetsRetrieved = true;
        }

        if (!service.getRemoteApkInfo()) {
            Log.e("skymobipay",
                    "[SkyPayCheckService]setApkStatus to CHECK_APK_STATUS_NETWORK_TIMEOUT");
            SkyPayChecker.sendApkStatusBroadcast(
                    service.getApplicationContext(), 2);
        } else if (!service.checkLocalApkInfo()
                && (!isAssetsRetrieved || !service.ensureApkInStorage()
                        || !service.checkLocalApkInfo())) {
            SkyPayLog.logInfo("[SkyPayCheckService]enter loadRemoteApk");
            long availRomSize = SkyPayUtil.getAvailableDataSize();
            long availSdcardSize = SkyPayUtil.getAvailSdcardSize();
            if (service.remoteApkInfo.getSize() > availSdcardSize
                    && service.remoteApkInfo.getSize() > availRomSize) {
                Log.e("skymobipay",
                        "[SkyPayCheckService]not enough mem availRomSize="
                                + availRomSize + ";availSdcardSize="
                                + availSdcardSize);
                Log.e("skymobipay",
                        "[SkyPayCheckService]not enough mem mRetApkInfo.getSize()="
                                + service.remoteApkInfo.getSize());
                SkyPayChecker.sendApkStatusBroadcast(
                        service.getApplicationContext(), 3);
            } else {
                String savePath = null;
                boolean isToRom = false;
                if (service.remoteApkInfo.getSize() <= availSdcardSize) {
                    savePath = service.sdCardPath
                            + "Android/data/com.mellario.pay.app/plugins/";
                    isToRom = false;
                } else {
                    savePath = service.romPath;
                    isToRom = true;
                }
                SkyPayLog
                        .logInfo("[SkyPayCheckService]sendSetApkStatusBroadcast to CHECK_APK_STATUS_LOADING");
                SkyPayChecker.sendApkStatusBroadcast(
                        service.getApplicationContext(), 4);
                SkyPayLog
                        .logInfo("[SkyPayCheckService]download apk savePath="
                                + savePath + ";isToRom=" + isToRom);
                int downloadResult = service.downloader.downloadFile(
                        service.getApplicationContext(),
                        service.remoteApkInfo.getUrl(), savePath, isToRom,
                        "skymobipay.apk",
                        service.remoteApkInfo.getSize(),
                        service.remoteApkInfo.getMd5());
                SkyPayLog.logInfo("[SkyPayCheckService]call downLoadUrlFile downloaaResult:"
                        + downloadResult);
                if (0 == downloadResult) {
                    SkyPayLog
                            .logInfo("[SkyPayCheckService]setApkStatus to CHECK_APK_STATUS_FINISH");
                    SkyPayChecker.sendApkStatusBroadcast(
                            service.getApplicationContext(), 6);
                } else {
                    Log.e("skymobipay",
                            "[SkyPayCheckService]setApkStatus to CHECK_APK_STATUS_LOADING_ERROR downloaaResult="
                                    + downloadResult);
                    SkyPayChecker.sendApkStatusBroadcast(
                            service.getApplicationContext(), 5);
                }

            }
        }
        if (service.ownsCheckLock) {
            Log.w("skymobipay",
                    "[SkyPayCheckService]call deleteCheckLockFile in startCheckAndDownloadApk");
            SkyPayChecker.deleteCheckLockFile();
        }
        service.stopSelf();
    }
}
