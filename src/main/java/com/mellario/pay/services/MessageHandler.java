/*
 * Receives third-party payment results on the thread that created it, after PayServiceBinder
 * installs it with PayState.setHandler. A message whose what is 1000 carries the result string in
 * obj; handling it puts the service back to idle and passes the string to the client's
 * onStatusChanged with true. Other message codes are ignored.
 */
package com.mellario.pay.services;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

final class MessageHandler
    extends Handler
    {
        private SkyPayRemoteService    service;

        MessageHandler(SkyPayRemoteService service)
            {
                this.service = service;
            }

        /**
         * 处理支付结果回调消息
         */
        @Override
        public final void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                    {
                        // 支付结果消息
                        case 1000:
                                {
                                    // obj must be a String for this code; any other type throws
                                    // ClassCastException here, outside the try.
                                    String payResult = (String) msg.obj;
                                    try
                                        {
                                            // 恢复空闲状态
                                            service.payState = 0;
                                            // 支付结果回调
                                            if (SkyPayRemoteService.clientCallback != null)
                                                {
                                                    // payState is reset before the callback, so a client
                                                    // that starts a new payment from inside
                                                    // onStatusChanged finds the service idle.
                                                    SkyPayRemoteService.clientCallback.onStatusChanged(payResult, true);
                                                }
                                        }
                                    catch (RemoteException e)
                                        {
                                            e.printStackTrace();
                                        }

                                    break;
                                }
                        default:
                            break;
                    }
            }
    }
