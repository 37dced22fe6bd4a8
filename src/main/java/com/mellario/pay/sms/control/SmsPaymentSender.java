package com.mellario.pay.sms.control;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import com.mellario.pay.R;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.service.AbstractServiceControl;
import com.mellario.pay.common.service.PayCtrlServiceListener;
import com.mellario.pay.sms.helper.SynDataStore;
import com.mellario.pay.sms.service.SynService;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.SmsStaInfo;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信通道：依次发送通道的计费短信，跟踪每条短信的发送状态，结果通知客户端并保存同步记录
 */
public class SmsPaymentSender extends AbstractServiceControl {
	static final String ACTION_SMS_SENT = "com.mellario.pay.sms.SMS_SENT";

	private Context context;
	private PayCtrlServiceListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());
	private String payId;
	private List<PaySmsInfo> smsInfos;
	private List<SmsStaInfo> staInfos = new ArrayList<SmsStaInfo>();
	private List<Integer> pending = new ArrayList<Integer>();
	// 0 idle, 1 sending, 2 waiting for the player's choice after a failure
	private volatile int state = 0;
	private int current = -1;
	private BroadcastReceiver receiver;

	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			synchronized (SmsPaymentSender.this) {
				if (current >= 0) {
					onSmsStatus(smsInfos.get(current).getSmsId(), SmsStaInfo.SMS_STATUS_TIMEOUT);
				}
			}
		}
	};

	public SmsPaymentSender(Context context, PayCtrlServiceListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	@Override
	public synchronized void startChannel(int payAmount,
			OperatorChannelInfo channelInfo) {
		this.payId = channelInfo.getPayId();
		this.smsInfos = channelInfo.getPaySmsInfos();
		for (int i = 0; i < smsInfos.size(); i++) {
			PaySmsInfo smsInfo = smsInfos.get(i);
			SmsStaInfo staInfo = new SmsStaInfo();
			staInfo.setSmsId(smsInfo.getSmsId());
			staInfo.setPrice(smsInfo.getPrice());
			staInfo.setSpCode(smsInfo.getSpCode());
			staInfo.setFeeCode(smsInfo.getFeeCode());
			staInfos.add(staInfo);
			pending.add(i);
		}
		this.receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				int status;
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					status = SmsStaInfo.SMS_STATUS_SEND_SUCCESS;
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					status = SmsStaInfo.SMS_STATUS_ERROR_GENERIC_FAILURE;
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					status = SmsStaInfo.SMS_STATUS_ERROR_NO_SERVICE;
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					status = SmsStaInfo.SMS_STATUS_ERROR_NULL_PDU;
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					status = SmsStaInfo.SMS_STATUS_ERROR_RADIO_OFF;
					break;
				default:
					status = SmsStaInfo.SMS_STATUS_ERROR_UNKOWN;
				}
				onSmsStatus(intent.getIntExtra("smsId", -1), status);
			}
		};
		context.registerReceiver(receiver, new IntentFilter(ACTION_SMS_SENT));
		this.state = 1;
		sendNext();
	}

	/** sends the next pending SMS, or closes the round when none is left */
	private void sendNext() {
		if (pending.isEmpty()) {
			current = -1;
			for (int i = 0; i < staInfos.size(); i++) {
				if (staInfos.get(i).getSmsStatus() != SmsStaInfo.SMS_STATUS_SEND_SUCCESS) {
					pending.add(i);
				}
			}
			if (pending.isEmpty()) {
				end(102, sentPrice());
			} else {
				state = 2;
				listener.notifyCallback(
						StringResolver.getString(R.string.STRING_HINT_SMS_SEND_FAILED),
						StringResolver.getString(R.string.STRING_HINT_RETRY),
						StringResolver.getString(R.string.STRING_HINT_CANCEL));
			}
			return;
		}
		current = pending.remove(0);
		PaySmsInfo smsInfo = smsInfos.get(current);
		SmsStaInfo staInfo = staInfos.get(current);
		staInfo.setSmsStatus(SmsStaInfo.SMS_STATUS_NOT_INIT);
		staInfo.setSendTime(System.currentTimeMillis());
		Intent intent = new Intent(ACTION_SMS_SENT);
		intent.putExtra("smsId", smsInfo.getSmsId());
		PendingIntent sentIntent = PendingIntent.getBroadcast(context,
				current, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		handler.postDelayed(timeoutTask, smsInfo.getWaitSmsStaTime() * 1000L);
		boolean sent = true;
		try {
			SmsManager.getDefault().sendTextMessage(smsInfo.getPhoneNum(), null,
					smsInfo.getContent(), sentIntent, null);
		} catch (Exception e) {
			sent = false;
		}
		String hint = smsInfo.getHintInfo();
		listener.notifyCallback(hint != null ? hint : StringResolver
				.getString(R.string.STRING_HINT_SENDING_SMS), null, null);
		if (!sent) {
			onSmsStatus(smsInfo.getSmsId(), SmsStaInfo.SMS_STATUS_SENDERR);
		}
	}

	private synchronized void onSmsStatus(int smsId, int status) {
		if (state != 1 || current < 0 || smsInfos.get(current).getSmsId() != smsId) {
			return;
		}
		handler.removeCallbacks(timeoutTask);
		staInfos.get(current).setSmsStatus(status);
		staInfos.get(current).setRecvStatTime(System.currentTimeMillis());
		sendNext();
	}

	/** the sum of the sent SMS prices; an SMS still waiting for its status counts as cancelled */
	private int sentPrice() {
		int price = 0;
		for (SmsStaInfo staInfo : staInfos) {
			if (staInfo.getSmsStatus() == SmsStaInfo.SMS_STATUS_SEND_SUCCESS) {
				price += staInfo.getPrice();
			} else if (staInfo.getSmsStatus() == SmsStaInfo.SMS_STATUS_NOT_INIT) {
				staInfo.setSmsStatus(SmsStaInfo.SMS_STATUS_CANCEL);
			}
		}
		return price;
	}

	/** stores the payment's record for sync, reports the result and ends PayCtrlService */
	private void end(int payStatus, int price) {
		state = 0;
		release();
		SmsSynDataInfo synData = new SmsSynDataInfo();
		synData.setPayId(payId);
		synData.setSynCount(staInfos.size());
		synData.setRealPrice(price);
		synData.setSmsStaInfos(staInfos);
		SynDataStore.addRecord(context, synData);
		context.startService(new Intent(context, SynService.class));
		listener.notifyResult("msg_code=100&pay_status=" + payStatus
				+ "&pay_price=" + price, true);
		listener.finishService();
	}

	/** closes a simulated payment (channel result 418): no SMS is sent */
	public synchronized void sendSms(int payStatus, int price) {
		end(payStatus, price);
	}

	public synchronized void release() {
		handler.removeCallbacks(timeoutTask);
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public synchronized void cancelPayment() {
		if (state != 0) {
			pending.clear();
			end(101, sentPrice());
		}
	}

	@Override
	public void finishService() {
		cancelPayment();
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public synchronized void resumePayment() {
		if (state == 2) {
			state = 1;
			sendNext();
		}
	}

	@Override
	public void retryPayment() {
		resumePayment();
	}
}
