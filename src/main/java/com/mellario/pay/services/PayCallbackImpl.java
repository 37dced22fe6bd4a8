/*
 * Callback registered with PayCtrlService: forwards its events to the client's callback and
 * updates the owning service's channel and state.
 */
package com.mellario.pay.services;

import android.os.RemoteException;

import com.mellario.pay.common.service.PayCtrlCallbackStub;

final class PayCallbackImpl
    extends PayCtrlCallbackStub
    {
        private SkyPayRemoteService service;

        PayCallbackImpl(SkyPayRemoteService service)
            {
                this.service = service;
            }

        @Override
        public final void notifyCallback(String alertInfo, String confirmBtnText, String cancelBtnText)
            throws RemoteException
            {
                // Any result from PayCtrlService marks the payment as on channel 1, so
                // finishPayment, resumePayment and retryPayment forward to PayCtrlService from
                // then on.
                service.payChannel = 1;
                if (SkyPayRemoteService.clientCallback != null)
                    {
                        SkyPayRemoteService.clientCallback.onCallback(alertInfo, confirmBtnText, cancelBtnText);
                    }
            }

        @Override
        public final void notifyResult(String payResult, boolean tip)
            throws RemoteException
            {
                // A status change ends the payment, so the service returns to idle and accepts a
                // new startPayment.
                service.payState = 0;
                if (SkyPayRemoteService.clientCallback != null)
                    {
                        SkyPayRemoteService.clientCallback.onStatusChanged(payResult, tip);
                    }
            }
    }
