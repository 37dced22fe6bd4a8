/*
 * Contract of the payment service that clients bind to: register callbacks, start a payment from
 * an order string, drive it through resume, retry and finish, and query its state.
 */
package com.mellario.pay.sdk;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface SkyPayRemoteService extends IInterface
{
  public abstract int getState();

  public abstract void startPayment(String orderInfo)
    throws RemoteException;

  public abstract void resumePayment()
    throws RemoteException;

  public abstract void registerCallback(SkyPayCallback callback);

  public abstract void finishPayment()
    throws RemoteException;

  public abstract void retryPayment()
    throws RemoteException;

  public abstract void unregisterCallback(SkyPayCallback callback)
    throws RemoteException;
}
