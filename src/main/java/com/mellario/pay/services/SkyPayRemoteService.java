/*
 * Bound service that takes payment requests from clients, checks them, and hands SMS orders to a
 * second service, PayCtrlService, while third-party orders go back to the client to launch.
 * Clients reach it through PayServiceBinder. payState, payChannel, orderInfo, payService and the
 * static clientCallback are package-visible state, read and written by the binder, the connection,
 * both callbacks and the message handler. ensureConnected starts and binds PayCtrlService and
 * blocks on connectLock until PayServiceConnection notifies it or a short poll runs out. onDestroy
 * resets that state and releases the connection.
 */
package com.mellario.pay.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.mellario.pay.common.service.PayControlInterface;
import com.mellario.pay.common.service.PayCtrlCallbackStub;
import com.mellario.pay.common.service.PayCtrlService;
import com.mellario.pay.sdk.SkyPayCallback;
import com.mellario.pay.sdk.SkyPayRemoteServiceStub;
import com.mellario.pay.third.model.PayState;

import java.util.Map;

/**
 * running is true between onCreate and onDestroy; the binder and ensureConnected check it before
 * starting any work.
 */
public class SkyPayRemoteService extends Service
    {
        /**
         * 支付状态：0 空闲，1 处理中，301~305 下单失败的错误码
         */
        int                                 payState        = 0;

        /**
         * 支付渠道：0 尚未进入通道，1 运营商通道，2 第三方通道
         */
        int                                 payChannel      = 0;

        /**
         * <p>订单信息</p>
         * <ul>属性1=属性值1&属性2=属性值2&属性3=属性值3</ul>
         */
        String                              orderInfo;

        /**
         * 订单参数
         */
        Map<String, String>                 orderParams;

        /**
         * 等待锁
         */
        Integer                             connectLock     = 0;

        /**
         * 服务运行状态标记
         */
        boolean                             running;

        /**
         * 支付服务代理
         */
        PayControlInterface                 payService;

        /**
         * Created in onCreate; PayServiceBinder installs it as PayState's handler for third-party
         * payments, and onDestroy removes it.
         */
        MessageHandler                      messageHandler  = null;

        /**
         * Bound in ensureConnected and unbound in onDestroy; it sets payService when
         * PayCtrlService connects.
         */
        private ServiceConnection           connection      = new PayServiceConnection(this);

        /**
         * Set once bindService was called, so onDestroy unbinds even while the bind is pending or
         * after PayCtrlService disconnected.
         */
        private boolean                     bound;

        /**
         * Registered with PayCtrlService by PayRequestRunner before each SMS payment, and
         * unregistered on destroy or when the client unregisters.
         */
        PayCtrlCallbackStub                 callback        = new PayCallbackImpl(this);

        /**
         * Set by the binder's registerCallback and cleared by unregisterCallback; being static, it
         * is shared by all instances and not reset by onDestroy.
         */
        static SkyPayCallback               clientCallback;

        /**
         * The same binder object is returned to every client from onBind.
         */
        private final SkyPayRemoteServiceStub       binder          = new PayServiceBinder(this);

        /**
         * 启动并连接支付服务，检查支付服务是否空闲
         * 
         * @return 已连接且支付服务空闲时返回true
         */
        final boolean ensureConnected()
            {
                // Returns false at once after onDestroy, so a stopped service makes no new
                // binding.
                if (!running)
                    {
                        return false;
                    }

                Intent serviceIntent = new Intent();
                serviceIntent.setClass(getApplicationContext(), PayCtrlService.class);
                // Starting as well as binding keeps PayCtrlService running on its own terms rather
                // than only while this binding lasts.
                startService(serviceIntent);

                // Binds only when there is no proxy yet; an existing proxy is reused.
                if (payService == null)
                    {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), PayCtrlService.class);
                        bindService(intent, connection, Context.BIND_AUTO_CREATE);
                        bound = true;
                    }

                try
                    {
                        // Waits up to 2 seconds for onServiceConnected to notify, so a failed bind
                        // or a call on the main thread, where the connection is delivered, cannot
                        // hang; if the proxy arrived before the lock was taken, the null check
                        // skips the wait.
                        synchronized (connectLock)
                            {
                                if (payService == null)
                                    {
                                        connectLock.wait(2000);
                                    }
                            }

                        // Extra polling, up to 4 checks 500 ms apart (about 2 seconds), in case
                        // the proxy is still null after waking.
                        if (payService == null)
                            {
                                int count = 4;
                                while (count > 0)
                                    {
                                        Thread.sleep(500);
                                        if (payService != null)
                                            {
                                                break;
                                            }

                                        count--;
                                    }
                            }

                        // With a proxy, the result is true only while the service is still running
                        // and PayCtrlService reports state 0; any other state counts as busy.
                        if (payService != null)
                            {
                                // 服务已停止
                                if (!running)
                                    {
                                        return false;
                                    }
                                // 闲置
                                if (payService.getState() == 0)
                                    {
                                        return true;
                                    }
                                // 支付中....
                                return false;
                            }
                    }
                catch (Exception e)
                    {
                        // Interruptions and remote errors are treated as not ready.
                        return false;
                    }

                return false;
            }

        @Override
        public IBinder onBind(Intent intent)
            {
                return binder;
            }

        @Override
        public void onCreate()
            {
                // The no-argument Handler constructor binds to the looper of the thread running
                // onCreate, so results are handled there.
                messageHandler = new MessageHandler(this);
                running = true;

                super.onCreate();
            }

        @Override
        public void onDestroy()
            {
                super.onDestroy();

                // The handler is detached first, so no late third-party result reaches this
                // destroyed service.
                PayState.setHandler(null);

                Intent intent = new Intent();
                intent.setAction("exit_action");
                sendBroadcast(intent);

                // The state goes back to idle, and the callback and payment are released through
                // the proxy, if there is one, before unbinding; remote errors there are ignored.
                payState = 0;
                if (payService != null)
                    {
                        try
                            {
                                // 解注册回调
                                payService.unregisterCallback(callback);
                                // 撤销支付流程
                                payService.cancelPayment();
                            }
                        catch (RemoteException e)
                            {
                            }
                    }
                // 解绑服务
                if (bound)
                    {
                        unbindService(connection);
                    }

                // Cleared whether or not a binding existed, so later checks see no connection.
                payService = null;
                running = false;
            }
    }
