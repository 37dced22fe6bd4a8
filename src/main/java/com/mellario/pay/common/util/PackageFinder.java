package com.mellario.pay.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageFinder {

	/**
	 * @return the installed package's info, or null when it is not installed
	 */
	public static PackageInfo findInstalledPackage(Context context, String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
