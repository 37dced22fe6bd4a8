/*
 * Runs on its own thread to start an SMS payment once PayCtrlService is bound: it waits on
 * connectLock while payService is null, then registers the service's callback and sends orderInfo.
 * Exceptions are caught and ignored.
 */
package com.mellario.pay.services;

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
                                        service.connectLock.wait();
                                    }
                            }
                        // The callback is registered before startPayment, so the first event of
                        // the payment already reaches PayCallbackImpl.
                        service.payService.registerCallback(service.callback);
                        service.payService.startPayment(service.orderInfo);

                    }
                catch (Exception e)
                    {

                    }
            }

    }
