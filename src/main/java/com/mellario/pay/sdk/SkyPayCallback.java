/*
 * Callback contract a payment service uses to push events back to its client across a binder:
 * dialog prompts, payment completion and status changes.
 */
package com.mellario.pay.sdk;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface SkyPayCallback extends IInterface
{
  public abstract void onCallback(String alert, String confirm, String cancel)
    throws RemoteException;

  public abstract void onPayFinished(String packageName, String className, String key, String value)
    throws RemoteException;

  public abstract void onStatusChanged(String status, boolean finished)
    throws RemoteException;
}
