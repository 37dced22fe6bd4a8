/*
 * Receives the binding to PayCtrlService for SkyPayRemoteService, stores the proxy in its
 * payService field, and wakes every thread waiting on connectLock.
 */
package com.mellario.pay.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mellario.pay.common.service.PayCtrlServiceStub;

final class PayServiceConnection
    implements ServiceConnection
    {
        private SkyPayRemoteService    service;

        PayServiceConnection(SkyPayRemoteService service)
            {
                this.service = service;
            }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder)
            {
                synchronized (service.connectLock)
                    {
                        // Assigning and notifying under the same lock the waiters hold means a
                        // thread that saw null and then waited cannot miss this notify; all of them
                        // wake, since more than one request may be waiting.
                        service.payService = PayCtrlServiceStub.asInterface(iBinder);
                        service.connectLock.notifyAll();
                    }
            }

        @Override
        public final void onServiceDisconnected(ComponentName componentName)
            {
                // Clears the proxy without notifying; calls on channel 1 then take the binder's
                // no-proxy branch and report error code 300.
                service.payService = null;
            }
    }
