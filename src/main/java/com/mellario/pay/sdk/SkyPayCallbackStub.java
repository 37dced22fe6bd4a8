package com.mellario.pay.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SkyPayCallbackStub extends Binder
  implements SkyPayCallback
{
  public SkyPayCallbackStub()
  {
    attachInterface(this, "com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
  }

  public static SkyPayCallback asInterface(IBinder paramIBinder)
  {
    SkyPayCallback localObject;
    if (paramIBinder == null)
    {
      localObject = null;
    }
    else
    {
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      if ((localIInterface != null) && ((localIInterface instanceof SkyPayCallback)))
        localObject = (SkyPayCallback)localIInterface;
      else
        localObject = new SkyPayCallbackProxy(paramIBinder);
    }
    return localObject;
  }

  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool;
    switch (paramInt1)
    {
    case 1:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      String str1 = paramParcel1.readString();
      onStatusChanged(str1, paramParcel1.readInt() != 0);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 2:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      String str2 = paramParcel1.readString();
      String str3 = paramParcel1.readString();
      String str4 = paramParcel1.readString();
      onCallback(str2, str3, str4);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 3:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      String str5 = paramParcel1.readString();
      String str6 = paramParcel1.readString();
      String str7 = paramParcel1.readString();
      String str8 = paramParcel1.readString();
      onPayFinished(str5, str6, str7, str8);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 1598968902:
      // interface descriptor query
      paramParcel2.writeString("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      bool = true;
      break;
    default:
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
