package com.mellario.pay.common.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import com.mellario.payment.android.model.common.TerminalInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * The device's profile, filled from the device once (singleton until clear()). Sizes are in KB.
 */
public final class DeviceInfoProvider extends TerminalInfo {
	private static DeviceInfoProvider instance;

	private DeviceInfoProvider(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// identifiers and the cell need phone / location permissions: without them they stay unset
			try {
				imei = tm.getDeviceId();
			} catch (SecurityException e) {
			}
			try {
				imsi = tm.getSubscriberId();
			} catch (SecurityException e) {
			}
			try {
				mobileNumber = tm.getLine1Number();
			} catch (SecurityException e) {
			}
			try {
				if (tm.getCellLocation() instanceof GsmCellLocation) {
					GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
					cellId = cell.getCid();
					lac = cell.getLac();
				}
			} catch (SecurityException e) {
			}
			isNetworkRoaming = tm.isNetworkRoaming();
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			networkType = NETWORK_TYPE_NULL;
		} else if (network.getType() == ConnectivityManager.TYPE_WIFI) {
			networkType = NETWORK_TYPE_WIFI;
		} else if (network.getExtraInfo() != null && network.getExtraInfo().toLowerCase().contains("wap")) {
			networkType = NETWORK_TYPE_CMWAP;
		} else {
			networkType = NETWORK_TYPE_CMNET;
		}
		hstype = Build.MODEL;
		haman = Build.MANUFACTURER;
		sdk = String.valueOf(Build.VERSION.SDK_INT);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		date = System.currentTimeMillis();
		StatFs rom = new StatFs(Environment.getDataDirectory().getPath());
		totalRomSize = rom.getTotalBytes() / 1024;
		availRomSize = rom.getAvailableBytes() / 1024;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			StatFs sdcard = new StatFs(Environment.getExternalStorageDirectory().getPath());
			totalSdcardSize = sdcard.getTotalBytes() / 1024;
			availSdcardSize = sdcard.getAvailableBytes() / 1024;
		}
	}

	public static synchronized DeviceInfoProvider getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfoProvider(context.getApplicationContext());
		}
		return instance;
	}

	public static synchronized void clear() {
		instance = null;
	}

	/**
	 * @return the free internal storage (data directory) now, in KB
	 */
	@Override
	public long getAvailRomSize() {
		availRomSize = new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / 1024;
		return availRomSize;
	}

	/**
	 * @return the profile's set fields as name=value&... (values URL-encoded)
	 */
	public String getDeviceInfo() {
		StringBuilder info = new StringBuilder();
		for (Field field : TerminalInfo.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				Object value = field.get(this);
				if (value != null) {
					if (info.length() > 0) {
						info.append('&');
					}
					info.append(field.getName()).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return info.toString();
	}
}
