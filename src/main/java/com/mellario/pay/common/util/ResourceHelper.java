package com.mellario.pay.common.util;

import android.content.Context;

/**
 * Keeps the application context from which StringResolver reads the SDK's strings.
 */
public final class ResourceHelper {
	private static Context context;

	public static void initialize(Context context) {
		ResourceHelper.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
