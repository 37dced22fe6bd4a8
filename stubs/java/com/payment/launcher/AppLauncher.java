/*
 * Stand-in for the UnionPay plug-in launcher library. The UnionPay app (package com.unionpay.uppay)
 * is another program: this launcher reports "not installed" (-1) unless that package is installed,
 * else starts it with the order's three strings; install and launch start its install from the
 * market. The app answers later with the broadcast com.unionpay.uppay.payResult.
 */
package com.payment.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class AppLauncher {
    private static final String UPPAY_PACKAGE = "com.unionpay.uppay";

    /**
     * @return 0 when the UnionPay app was started with the order, -1 when it is not installed
     */
    public static int payWithUnionPay(Context context, String paymentExt2, String paymentExt3, String paymentExt1) {
        try {
            context.getPackageManager().getPackageInfo(UPPAY_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(UPPAY_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(UPPAY_PACKAGE);
        }
        intent.putExtra("paymentExt1", paymentExt1);
        intent.putExtra("paymentExt2", paymentExt2);
        intent.putExtra("paymentExt3", paymentExt3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return -1;
        }
        return 0;
    }

    /** starts the install of the UnionPay app */
    public static void installUnionPay(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + UPPAY_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no market app on this device: nothing to start
        }
    }

    /** starts the UnionPay plug-in's install, as installUnionPay */
    public static void launch(Context context) {
        installUnionPay(context);
    }
}
