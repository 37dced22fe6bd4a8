package com.mellario.pay.sms.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信支付同步记录：记录以JSON保存在SharedPreferences中，
 * 状态 0 无记录，1 等待上传，2 上次上传失败，3 已上传
 */
public final class SynDataStore {
	private static final String PREFS_NAME = "SP_SYN_DATA";
	private static final String KEY_RECORDS = "records";
	private static final String KEY_STATUS = "status";

	public static int getSynStatus(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_STATUS, 0);
	}

	/** the stored records, an empty list when there are none */
	@SuppressWarnings("unchecked")
	public static synchronized List<SmsSynDataInfo> getRecords(Context context) {
		List<SmsSynDataInfo> records = (List<SmsSynDataInfo>) JsonUtils.fromJson(
				context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_RECORDS, null),
				new TypeToken<List<SmsSynDataInfo>>() {
				}.getType());
		return records != null ? records : new ArrayList<SmsSynDataInfo>();
	}

	/** adds a payment's record; the status becomes 1 (waiting for upload) */
	public static synchronized void addRecord(Context context, SmsSynDataInfo record) {
		List<SmsSynDataInfo> records = getRecords(context);
		records.add(record);
		save(context, records, 1);
	}

	/**
	 * after an upload of the first count records: on success they are dropped and the status is
	 * 3 (or 1 when newer records wait), else the status is 2
	 */
	public static synchronized void setUploaded(Context context, int count, boolean success) {
		List<SmsSynDataInfo> records = getRecords(context);
		if (!success) {
			save(context, records, 2);
		} else {
			records.subList(0, Math.min(count, records.size())).clear();
			save(context, records, records.isEmpty() ? 3 : 1);
		}
	}

	private static void save(Context context, List<SmsSynDataInfo> records, int status) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		if (records.isEmpty()) {
			editor.remove(KEY_RECORDS);
		} else {
			editor.putString(KEY_RECORDS, JsonUtils.toJson(records));
		}
		editor.putInt(KEY_STATUS, status);
		editor.commit();
	}
}
