package com.mellario.pay.sdk;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface SkyPayCallback extends IInterface
{
  public abstract void onCallback(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public abstract void onPayFinished(String paramString1, String paramString2, String paramString3, String paramString4)
    throws RemoteException;

  public abstract void onStatusChanged(String paramString, boolean paramBoolean)
    throws RemoteException;
}
