package com.mellario.pay.sdk;

import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

public final class ApkInfo {
    public String label;
    public String packageName;
    public Signature[] signatures;
    public Drawable icon;
    public String path;
    public String versionName;
    public int versionCode;
}
