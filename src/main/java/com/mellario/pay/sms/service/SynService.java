package com.mellario.pay.sms.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mellario.pay.common.net.HttpRequester;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.sms.helper.SynDataStore;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;

import java.util.List;

/**
 * 上传保存的短信支付记录到计费服务器，然后自行停止
 */
public class SynService extends Service {
	static final String SYN_URL = "http://charge.example/android/sms/syn.do";

	private boolean uploading = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (this) {
			if (uploading) {
				return START_NOT_STICKY;
			}
			uploading = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Context context = getApplicationContext();
				List<SmsSynDataInfo> records = SynDataStore.getRecords(context);
				if (!records.isEmpty()) {
					ResponseInfo responseInfo = new HttpRequester(context).request(
							JsonUtils.toJson(records), "application/json", SYN_URL, "POST");
					SynDataStore.setUploaded(context, records.size(),
							responseInfo.getMsgCode() == 200);
				}
				synchronized (SynService.this) {
					uploading = false;
				}
				stopSelf();
			}
		}).start();
		return START_NOT_STICKY;
	}
}
