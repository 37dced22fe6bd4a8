package com.mellario.pay.sdk;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface SkyPayRemoteService extends IInterface
{
  public abstract int getStatus();

  public abstract void init(String paramString)
    throws RemoteException;

  public abstract void pause()
    throws RemoteException;

  public abstract void registerCallback(SkyPayCallback paramSkyPayCallback);

  public abstract void release()
    throws RemoteException;

  public abstract void reset()
    throws RemoteException;

  public abstract void unregisterCallback(SkyPayCallback paramSkyPayCallback)
    throws RemoteException;
}
