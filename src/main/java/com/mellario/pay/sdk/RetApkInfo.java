package com.mellario.pay.sdk;

/**
 * 服务器返回的APK信息
 */
public final class RetApkInfo {
    private String md5; // apk md5
    private String url; // apk url
    private long size; // apk size
    private String signatures;
    private String packageName; // apk 的包名
    private int versionCode; // apk 的版本号

    public final String getPackageName() {
        return packageName;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final long getSize() {
        return size;
    }

    public final void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getSignatures() {
        return signatures;
    }

    public final String getMd5() {
        return md5;
    }
}
