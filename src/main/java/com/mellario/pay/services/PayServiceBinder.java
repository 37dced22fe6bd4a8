/*
 * Implements the client-facing interface of SkyPayRemoteService. startPayment is the entry point:
 * it moves payState from 0 to 1, then checks the order string, the network, the SIM, storage and
 * whether PayCtrlService is free. On failure it stores an error code from 301 to 305 and reports a
 * hint through the client callback; on success it sends SMS orders to PayCtrlService on a new
 * thread and hands third-party orders back to the client. finishPayment, resumePayment and
 * retryPayment then branch on payChannel: 1 forwards to PayCtrlService, while 0 reports the stored
 * error and resets to idle. getState exposes payState to clients.
 */
package com.mellario.pay.services;

import android.content.Context;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.mellario.pay.R;
import com.mellario.pay.common.device.DeviceInfoProvider;
import com.mellario.pay.common.resource.StringResolver;
import com.mellario.pay.common.util.JsonUtils;
import com.mellario.pay.common.util.NetworkUtil;
import com.mellario.pay.common.util.ResourceHelper;
import com.mellario.pay.sdk.SkyPayCallback;
import com.mellario.pay.sdk.SkyPayRemoteServiceStub;
import com.mellario.pay.third.model.PayState;

final class PayServiceBinder
    extends SkyPayRemoteServiceStub
    {
        private SkyPayRemoteService    service;

        PayServiceBinder(SkyPayRemoteService service)
            {
                this.service = service;
            }

        /**
         * On channel 1, PayCtrlService finishes the payment; with no proxy, or before any channel
         * was entered, the service goes idle and the client gets the fixed status
         * "msg_code=101&error_code=300". Channel 2 does nothing here.
         */
        @Override
        public final void finishPayment()
            throws RemoteException
            {
                // 运营商通道
                if (service.payChannel == 1)
                    {
                        if (service.payService != null)
                            {
                                service.payService.finishService();
                            }
                        else
                            {
                                service.payState = 0;
                                if (SkyPayRemoteService.clientCallback != null)
                                    {
                                        SkyPayRemoteService.clientCallback.onStatusChanged("msg_code=101&error_code=300", true);
                                    }
                            }
                    }
                // 尚未进入支付通道
                else if (service.payChannel == 0)
                    {
                        service.payState = 0;
                        if (SkyPayRemoteService.clientCallback != null)
                            {
                                SkyPayRemoteService.clientCallback.onStatusChanged("msg_code=101&error_code=300", true);
                            }
                    }
            }

        /**
         * The client callback is replaced only while idle, so a payment in progress keeps
         * reporting to the client that started it; a null callback is ignored.
         */
        @Override
        public final void registerCallback(SkyPayCallback clientCallback)
            {
                if (service.payState == 0)
                    {
                        if (clientCallback != null)
                            {
                                SkyPayRemoteService.clientCallback = clientCallback;
                            }
                    }
            }

        /**
         * Accepted only in state 0; a call during a payment, or while an error code is still
         * stored, returns without any callback. Calls from several clients run one at a time.
         */
        @Override
        public final synchronized void startPayment(String orderInfo)
            throws RemoteException
            {
                if (service.payState == 0)
                    {
                        service.payState = 1;
                        // The channel is reset to 0, so until a PayCtrlService callback or the
                        // third-party path changes it, finish, resume and retry treat this order
                        // as not yet in any channel.
                        service.orderInfo = orderInfo;
                        service.payChannel = 0;
                        //保证资源初始化
                        Context context = service.getApplicationContext();
                        DeviceInfoProvider.getInstance(context);
                        ResourceHelper.initialize(context);
                        // readyToPay becomes true only at the end of a successful check chain; if
                        // running is false, nothing is checked, payState stays 1, and the switch
                        // below sends nothing.
                        boolean readyToPay = false;
                        if (service.running)
                            {
                                service.orderParams = JsonUtils.parseQuery(orderInfo);    // 构建订单参数
                                if (service.orderParams == null)
                                    {
                                        // A null result from parseQuery counts as an invalid
                                        // order, code 301.
                                        service.payState = 301;
                                    }
                                else
                                    {
                                        // 检测网络
                                        if (!NetworkUtil.isNetworkAvailable(service.getApplicationContext()))
                                            {
                                                service.payState = 302;
                                            }
                                        else
                                            {
                                                // payMethod picks the path: "sms" runs the device
                                                // checks, "3rd" is ready at once, and anything else,
                                                // a missing key included, is code 301.
                                                String payMethod = service.orderParams.get("payMethod");
                                                if (payMethod != null && payMethod.equals("sms"))
                                                    {
                                                        // 检查是否有SIM卡
                                                        boolean hasSimCard = ((TelephonyManager) service.getApplicationContext().getSystemService(
                                                                Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
                                                        // Only SIM_STATE_READY counts; an absent, locked or
                                                        // unknown SIM gives 303.
                                                        if (!hasSimCard)
                                                            {
                                                                service.payState = 303;
                                                            }
                                                        else
                                                            {
                                                                // 检查是否有足够的存储空间
                                                                boolean notEnoughMem = 10 * 1024 > DeviceInfoProvider.getInstance(
                                                                        service.getApplicationContext()).getAvailRomSize();
                                                                // Free space below 10 * 1024 = 10240, in the units
                                                                // getAvailRomSize returns, gives 304; for example,
                                                                // 8000 gives 304, while 20000 goes on to
                                                                // ensureConnected.
                                                                if (notEnoughMem)
                                                                    {
                                                                        // 提示存储空间不足
                                                                        service.payState = 304;
                                                                    }
                                                                // 支付服务不可用或正在支付中
                                                                else if (false == service.ensureConnected())
                                                                    {
                                                                        // ensureConnected can block the calling thread for
                                                                        // up to 2 seconds of bind wait plus about 2 seconds
                                                                        // of polling before this answer is known.
                                                                        service.payState = 305;
                                                                    }
                                                                else
                                                                    {
                                                                        readyToPay = true;
                                                                    }
                                                            }
                                                    }
                                                else if (payMethod != null && payMethod.equals("3rd"))
                                                    {
                                                        readyToPay = true;
                                                    }
                                                else
                                                    {
                                                        service.payState = 301;
                                                    }
                                            }
                                    }
                            }
                        // Each error code maps to a hint string and a confirm label, sent through
                        // onCallback with null as the third argument; state 1 falls to default and
                        // sends nothing. The code stays in payState until resumePayment,
                        // retryPayment or finishPayment clears it.
                        if (!readyToPay)
                            {
                                switch (service.payState)
                                    {
                                        case 301:
                                                {
                                                    if (SkyPayRemoteService.clientCallback != null)
                                                        {
                                                            SkyPayRemoteService.clientCallback.onCallback(
                                                                    StringResolver.getString(R.string.STRING_HINT_ORDER_INFO_LEGAL_ERROR),
                                                                    StringResolver.getString(R.string.STRING_HINT_CONFIRM), null);
                                                        }
                                                    break;
                                                }
                                        case 302:
                                                {
                                                    if (SkyPayRemoteService.clientCallback != null)
                                                        {
                                                            SkyPayRemoteService.clientCallback.onCallback(
                                                                    StringResolver.getString(R.string.STRING_HINT_NO_NETWORK_ERROR),
                                                                    StringResolver.getString(R.string.STRING_HINT_CONFIRM), null);
                                                        }
                                                    break;
                                                }
                                        case 303:
                                                {
                                                    if (SkyPayRemoteService.clientCallback != null)
                                                        {
                                                            SkyPayRemoteService.clientCallback.onCallback(
                                                                    StringResolver.getString(R.string.STRING_HINT_NO_SIM_ERROR),
                                                                    StringResolver.getString(R.string.STRING_HINT_CONFIRM), null);
                                                        }
                                                    break;
                                                }
                                        case 304:
                                                {
                                                    if (SkyPayRemoteService.clientCallback != null)
                                                        {
                                                            SkyPayRemoteService.clientCallback.onCallback(
                                                                    StringResolver.getString(R.string.STRING_HINT_NO_MEM_ERROR),
                                                                    StringResolver.getString(R.string.STRING_HINT_CONFIRM), null);
                                                        }
                                                    break;
                                                }
                                        case 305:
                                                {
                                                    if (SkyPayRemoteService.clientCallback != null)
                                                        {
                                                            SkyPayRemoteService.clientCallback.onCallback(
                                                                    StringResolver.getString(R.string.STRING_HINT_IS_PAYING_ERROR),
                                                                    StringResolver.getString(R.string.STRING_HINT_CONFIRM), null);
                                                        }
                                                    break;
                                                }
                                        default:
                                            break;
                                    }
                            }
                        else
                            {
                                // payMethod is read again from orderParams; readyToPay is only
                                // true when orderParams was parsed, so this repeats the choice
                                // made above.
                                String payMethod = null;
                                if (service.orderParams != null)
                                    {
                                        payMethod = service.orderParams.get("payMethod");
                                    }
                                // 如果是运营商通道
                                if ("sms".equals(payMethod))
                                    {
                                        // The new thread waits for the PayCtrlService proxy and
                                        // starts the payment, so this call returns without
                                        // waiting; payChannel becomes 1 only when PayCallbackImpl
                                        // is first called.
                                        new Thread(new PayRequestRunner(service)).start();
                                    }
                                // 如果是第三方通道
                                else if ("3rd".equals(payMethod))
                                    {
                                        // 设置支付结果回调
                                        PayState.setHandler(service.messageHandler);
                                        // The client is told which package and activity to open,
                                        // with the raw order string under the key "order_info";
                                        // payChannel becomes 2 only if that call returns normally;
                                        // with no client to take the order, the service goes idle.
                                        try
                                            {
                                                if (SkyPayRemoteService.clientCallback == null)
                                                    {
                                                        service.payState = 0;
                                                        return;
                                                    }
                                                SkyPayRemoteService.clientCallback.onPayFinished("com.mellario.pay",
                                                        "com.mellario.pay.third.activity.impl.EnterChargeCenter", "order_info",
                                                        service.orderInfo);
                                                service.payChannel = 2;
                                            }
                                        catch (RemoteException e)
                                            {
                                                service.payState = 0;
                                            }
                                    }
                            }
                    }
            }

        /**
         * On channel 1, the payment resumes in PayCtrlService, or with no proxy the service resets
         * to idle and reports error code 300.
         */
        @Override
        public final void resumePayment()
            throws RemoteException
            {
                if (service.payChannel == 1)
                    {
                        if (service.payService != null)
                            {
                                service.payService.resumePayment();
                            }
                        else
                            {
                                service.payState = 0;
                                if (SkyPayRemoteService.clientCallback != null)
                                    {
                                        SkyPayRemoteService.clientCallback.onStatusChanged("msg_code=101&error_code=300", true);
                                    }
                            }
                    }
                else if (service.payChannel == 0)
                    {
                        // A stored code from 301 to 305 is sent back as
                        // "msg_code=101&error_code=<code>", so 303 gives error_code=303; any other
                        // state, such as 1, gives error_code=300. Both ways end with payState at
                        // 0.
                        if (service.payState > 300 && service.payState < 306)
                            {
                                String status = "msg_code=101&error_code=" + service.payState;
                                service.payState = 0;
                                if (SkyPayRemoteService.clientCallback != null)
                                    {
                                        SkyPayRemoteService.clientCallback.onStatusChanged(status, true);
                                    }
                            }
                        else
                            {
                                service.payState = 0;
                                if (SkyPayRemoteService.clientCallback != null)
                                    {
                                        SkyPayRemoteService.clientCallback.onStatusChanged("msg_code=101&error_code=300", true);
                                    }
                            }
                    }
            }

        /**
         * Only the currently registered callback can remove itself; this also detaches the
         * service's callback from PayCtrlService, so no more events are forwarded.
         */
        @Override
        public final void unregisterCallback(SkyPayCallback callback)
            throws RemoteException
            {
                if (SkyPayRemoteService.clientCallback == callback)
                    {
                        if (service.payService != null)
                            {
                                service.payService.unregisterCallback(service.callback);
                            }
                        SkyPayRemoteService.clientCallback = null;
                    }
            }

        /**
         * 重新支付
         */
        @Override
        public final void retryPayment()
            throws RemoteException
            {
                // Channel 1 goes to PayCtrlService's retry, or with no proxy resets to idle and
                // reports error code 300.
                if (service.payChannel == 1)
                    {
                        if (service.payService != null)
                            {
                                service.payService.retryPayment();
                            }
                        else
                            {
                                service.payState = 0;
                                if (SkyPayRemoteService.clientCallback != null)
                                    {
                                        SkyPayRemoteService.clientCallback.onStatusChanged("msg_code=101&error_code=300", true);
                                    }
                            }
                    }
                else if (service.payChannel == 0)
                    {
                        // Unlike resumePayment, a channel-0 state outside 301 to 305, such as 1,
                        // is left as it is and nothing is reported.
                        if (service.payState > 300 && service.payState < 306)
                            {
                                String status = "msg_code=101&error_code=" + service.payState;
                                service.payState = 0;
                                if (SkyPayRemoteService.clientCallback != null)
                                    {
                                        SkyPayRemoteService.clientCallback.onStatusChanged(status, true);
                                    }
                            }
                    }
            }

        /**
         * For third-party payments the state is forced to idle when read, so once the order has
         * been handed to the client, getState returns 0 and a new startPayment is accepted; other
         * channels return payState unchanged, which is 0, 1 or 301 to 305.
         */
        @Override
        public final int getState()
            {
                if (service.payChannel == 2 && service.payState != 0)
                    {
                        service.payState = 0;
                    }
                return service.payState;
            }
    }
