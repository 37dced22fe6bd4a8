/*
 * Runs on its own thread to start an SMS payment once PayCtrlService is bound: it waits up to 2
 * seconds on connectLock while payService is null, then registers the service's callback and sends
 * orderInfo. If that fails, the service goes idle and the client gets error code 300.
 */
package com.mellario.pay.services;

import android.os.RemoteException;

final class PayRequestRunner
    implements Runnable
    {
        private SkyPayRemoteService service;

        PayRequestRunner(SkyPayRemoteService service)
            {
                this.service = service;
            }

        @Override
        public final void run()
            {
                try
                    {
                        synchronized (service.connectLock)
                            {
                                if (service.payService == null)
                                    {
                                        service.connectLock.wait(2000);
                                    }
                            }
                        // The callback is registered before startPayment, so the first event of
                        // the payment already reaches PayCallbackImpl.
                        service.payService.registerCallback(service.callback);
                        service.payService.startPayment(service.orderInfo);

                    }
                catch (Exception e)
                    {
                        // As when there is no proxy: the order never reached PayCtrlService.
                        service.payState = 0;
                        try
                            {
                                if (SkyPayRemoteService.clientCallback != null)
                                    {
                                        SkyPayRemoteService.clientCallback.onStatusChanged("msg_code=101&error_code=300", true);
                                    }
                            }
                        catch (RemoteException re)
                            {
                            }
                    }
            }

    }
