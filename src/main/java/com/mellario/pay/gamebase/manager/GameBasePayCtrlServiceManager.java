package com.mellario.pay.gamebase.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.mellario.pay.R;
import com.mellario.pay.common.device.DeviceInfoProvider;
import com.mellario.pay.common.net.HttpRequester;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.service.AbstractServiceControl;
import com.mellario.pay.common.service.PayCtrlServiceListener;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.gamebase.GameBaseChannelInfo;
import com.mellario.payment.android.model.gamebase.GameBasePayInfo;
import com.mellario.payment.android.model.gamebase.GameBaseResponse;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 话费余额支付(payMethod 101)的控制: 请求支付, 在时限内轮询支付结果, 报告结果.
 */
public final class GameBasePayCtrlServiceManager extends AbstractServiceControl {
    static final String PAY_URL = "http://charge.example/android/gamebase/pay.do";
    static final String QUERY_URL = "http://charge.example/android/gamebase/query.do";

    private Context context;
    private PayCtrlServiceListener listener;
    private GameBaseCallback callback = new GameBaseCallback(this);
    // 0 = idle, 1 = paying, 2 = polling the result
    private volatile int state = 0;
    private String payId;
    private GameBaseChannelInfo channelInfo;
    private Timer timer;
    // the preferred APN before cmwap was selected, null when nothing is to be put back
    private String formerApnId;

    public GameBasePayCtrlServiceManager(Context context,
            PayCtrlServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void startChannel(int payAmount, OperatorChannelInfo info) {
        this.state = 1;
        this.payId = info.getPayId();
        this.channelInfo = info.getGameBaseChannelInfo();
        this.selectCmwapApn();
        this.listener.notifyCallback(StringResolver
                .getString(R.string.STRING_HINT_GAMEBASE_PAYING), null, null);
        // the device profile, then this payment's fields
        GameBasePayInfo payInfo = (GameBasePayInfo) JsonUtils.fromJson(
                JsonUtils.toJson(DeviceInfoProvider.getInstance(this.context)),
                GameBasePayInfo.class);
        payInfo.setPayId(this.payId);
        payInfo.setUserId(this.channelInfo.getUserId());
        payInfo.setGameBaseInfos(this.channelInfo.getGameBaseInfos());
        this.callback.onResponse(new HttpRequester(this.context).request(
                JsonUtils.toJson(payInfo), "application/json", PAY_URL, "POST"));
    }

    /**
     * 处理支付请求或查询的应答(null: 服务器出错或无法读取).
     */
    final synchronized void handleResponse(GameBaseResponse response) {
        if (this.state == 0) {
            return;
        }
        if (response != null
                && response.getResult() == GameBaseResponse.RESULT_PAID) {
            this.stopPolling();
            this.finishPayment(102, true, response.getPrice());
        } else if (response != null
                && response.getResult() == GameBaseResponse.RESULT_REFUSED
                || response == null && this.state == 1) {
            this.stopPolling();
            this.finishPayment(101, true, 0);
        } else if (this.state == 1) {
            // accepted: poll the result, within the time limit
            this.state = 2;
            this.listener.notifyCallback(StringResolver
                    .getString(R.string.STRING_HINT_GAMEBASE_QUERYING), null,
                    null);
            long interval = this.channelInfo.getPollInterval() * 1000L;
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.onResponse(new HttpRequester(context).request(
                            "payId=" + payId,
                            "application/x-www-form-urlencoded", QUERY_URL,
                            "POST"));
                }
            }, interval, interval);
            this.timer.schedule(new PollTimerTask(this),
                    this.channelInfo.getTimeout() * 1000L);
        }
    }

    /**
     * 停止轮询.
     */
    final synchronized void stopPolling() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * 报告支付结果并结束支付.
     */
    final synchronized void finishPayment(int payStatus, boolean toClient,
            int price) {
        if (this.state == 0) {
            return;
        }
        this.state = 0;
        this.restoreApn();
        this.listener.notifyResult("msg_code=100&pay_status=" + payStatus
                + "&pay_price=" + price, toClient);
        this.listener.finishService();
    }

    /**
     * 移动网络下选择cmwap的APN, 记住原先的APN.
     */
    private void selectCmwapApn() {
        ConnectivityManager cm = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        String simOperator = ((TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (network == null
                || network.getType() != ConnectivityManager.TYPE_MOBILE
                || simOperator == null || simOperator.length() < 5) {
            return;
        }
        ContentResolver resolver = this.context.getContentResolver();
        this.formerApnId = ApnCarrierHelper.getPreferredApnId(resolver);
        String apnId = ApnCarrierHelper.updateApnNumeric(resolver, "cmwap",
                simOperator);
        if (apnId != null) {
            ApnCarrierHelper.selectApn(resolver, apnId);
        } else {
            ApnCarrierHelper.addCmwapApn(resolver, "cmwap",
                    simOperator.substring(0, 3), simOperator.substring(3));
        }
    }

    /**
     * 选回原先的APN.
     */
    private void restoreApn() {
        if (this.formerApnId != null) {
            ApnCarrierHelper.selectApn(this.context.getContentResolver(),
                    this.formerApnId);
            this.formerApnId = null;
        }
    }

    public final synchronized void release() {
        this.stopPolling();
        this.restoreApn();
    }

    @Override
    public final void cancelPayment() {
        this.stopPolling();
        this.finishPayment(101, true, 0);
    }

    @Override
    public final void finishService() {
        this.stopPolling();
        this.finishPayment(101, true, 0);
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final void resumePayment() {
        // nothing waits for the player in this channel
    }

    @Override
    public final void retryPayment() {
        // nothing waits for the player in this channel
    }
}
