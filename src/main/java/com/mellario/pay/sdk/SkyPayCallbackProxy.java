package com.mellario.pay.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SkyPayCallbackProxy
  implements SkyPayCallback
{
  private IBinder remoteBinder;

  SkyPayCallbackProxy(IBinder remoteBinder)
  {
    this.remoteBinder = remoteBinder;
  }

  public void onStatusChanged(String status, boolean finished)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      data.writeString(status);
      data.writeInt(finished ? 1 : 0);
      this.remoteBinder.transact(1, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public void onCallback(String alert, String confirm, String cancel)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      data.writeString(alert);
      data.writeString(confirm);
      data.writeString(cancel);
      this.remoteBinder.transact(2, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public void onPayFinished(String packageName, String className, String key, String value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      data.writeString(packageName);
      data.writeString(className);
      data.writeString(key);
      data.writeString(value);
      this.remoteBinder.transact(3, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public IBinder asBinder()
  {
    return this.remoteBinder;
  }
}
