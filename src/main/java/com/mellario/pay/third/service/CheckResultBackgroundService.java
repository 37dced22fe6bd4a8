/*
 * Polls the server for the final state of queued charges and shows each finished result. onStart
 * appends Intents to pendingIntents. PollHandler, on a private HandlerThread, queries the newest
 * entry and reschedules itself until the list empties, then stops the service. A finished charge
 * is broadcast back, and the registered ActionReceiver passes it to showResult, which shows a
 * toast in foreground mode or a notification in background mode. The receiver sets that mode on
 * the main thread, while the poll thread reads it.
 */
package com.mellario.pay.third.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.mellario.pay.R;
import com.mellario.pay.common.util.NetworkUtil;
import com.mellario.pay.third.api.ThirdPartyApi;
import com.mellario.pay.third.model.PayState;
import com.mellario.payment.android.model.third.PayResultInfo;

import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;

public class CheckResultBackgroundService extends Service {

	ThirdPartyApi api;
	private boolean started; // 首次启动标示

	boolean backgroundMode; // 是否运行在后台
	private BroadcastReceiver actionReceiver; // broadcast事件注册
	private String threadName; // 轮询线程名字
	long lastCloseTime; // 收到关闭事件的时间
	int retryCount; // 轮询重试次数, 每个充值移出列表时清零
	CopyOnWriteArrayList<android.content.Intent> pendingIntents; // 轮询用的intent, 主线程与轮询线程共用
	private volatile Looper looper; // 处理消息的线程

	private volatile PollHandler handler; // 处理轮询的handler

	public CheckResultBackgroundService() {
		super();
		started = false;
		backgroundMode = false;
		actionReceiver = null;
		lastCloseTime = 0L;

		retryCount = 0;
		pendingIntents = new CopyOnWriteArrayList<android.content.Intent>();
		threadName = "CheckResultBackgroundService";
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The started flag guards the receiver registration; onDestroy unregisters the receiver
		// and clears the flag together.
		if (!started) {
			started = true;
			actionReceiver = new ActionReceiver(this);
			IntentFilter intentFilter = new IntentFilter("start_action");
			intentFilter.addAction("close_action");
			intentFilter.addAction("notify_charge_result_action");
			registerReceiver(actionReceiver, intentFilter);
		}
		HandlerThread handlerThread = new HandlerThread((new StringBuilder(
				"IntentService[")).append(threadName).append("]").toString());

		handlerThread.start();
		looper = handlerThread.getLooper();
		handler = new PollHandler(this, looper);
		api = new ThirdPartyApi(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		pendingIntents.clear();
		looper.quit();
		unregisterReceiver(actionReceiver);
		started = false;
		api = null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Only the call that makes the list non-empty starts the poll chain. Later Intents join
		// the list and are picked up by the chain already running, which handles the newest entry
		// first.
		pendingIntents.add(intent);
		if (pendingIntents.size() == 1)
			scheduleCheck(0L);
	}

	/**
	 * Called after a failed query. It gives up at once without a network. Otherwise the shared
	 * counter allows three retries: at retryCount 0, 1 and 2 it increments and returns false, and
	 * at 3 it returns true. PollHandler resets the counter whenever an entry is removed.
	 */
	final boolean shouldGiveUp() {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext()))
			return true;
		if (retryCount >= 3L) {
			return true;
		} else {
			retryCount++;
			return false;
		}
	}

	final void scheduleCheck(long delay) {
		Message message = handler.obtainMessage();
		handler.sendMessageDelayed(message, delay);
	}

	/**
	 * 显示充值结果
	 */
	public final void showResult(Context context, Intent intent) {
		PayResultInfo result = (PayResultInfo) intent
				.getSerializableExtra("payment_history_type");
		if (result != null) {
			String resultMsg = "您于"
					+ (result.getCreateTime() == null ? "" : (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss "))
							.format(result.getCreateTime())) + "使用"
					+ result.getPayType() + "充值。" + result.getStatus();
			// With status code 4 and a non-zero real amount, the amount, kept in hundredths, is
			// appended as a decimal; for example, 1500 becomes 15.0.
			if (result.getStatusCode() == 4 && result.getRealAmount() != 0)
				resultMsg = (new StringBuilder(String.valueOf(resultMsg)))
						.append(1F * result.getRealAmount() / 100F).append("元")
						.toString();
			// Results flagged as background operations leave the shared status text alone.
			// Otherwise it records code 203 with the real amount on success, or 204 with price 0.
			if (!intent.getBooleanExtra("is_background_operate", false))
				PayState
						.setStatusText(result.isSuccess() ? (new StringBuilder(
								"msg_code=100&3rdpay_status=")).append("203")
								.append("&pay_price=")
								.append(result.getRealAmount()).toString()
								: (new StringBuilder("msg_code=100&3rdpay_status="))
										.append("204").append("&pay_price=0")
										.toString());
			if (backgroundMode) {
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
						new android.content.Intent(),
						PendingIntent.FLAG_UPDATE_CURRENT);
				Notification notification = new Notification(R.drawable.icon,
						"有新的充值结果", System.currentTimeMillis());
				notification.setLatestEventInfo(context, "充值结果", resultMsg,
						pendingIntent);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService("notification");
				// The id comes from the current time cast to int, then divided by 100 and taken
				// modulo 100, so it falls in -99..99. A later result can therefore replace an
				// earlier notification with the same id.
				notificationManager.notify((int) System.currentTimeMillis()
						/ 100 % 100, notification);
			} else {
				Toast.makeText(context, resultMsg, Toast.LENGTH_LONG).show();
			}
		}
	}

}
