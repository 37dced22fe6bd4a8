package com.mellario.pay.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SkyPayRemoteServiceStub extends Binder
  implements SkyPayRemoteService
{
  public SkyPayRemoteServiceStub()
  {
    attachInterface(this, "com.mellario.pay.sdk.ISkyPayRemoteService");
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool;
    switch (paramInt1)
    {
    case 1:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      registerCallback(SkyPayCallbackStub.asInterface(paramParcel1.readStrongBinder()));
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 2:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      unregisterCallback(SkyPayCallbackStub.asInterface(paramParcel1.readStrongBinder()));
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 3:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      startPayment(paramParcel1.readString());
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 4:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      resumePayment();
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 5:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      finishPayment();
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 6:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      retryPayment();
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 7:
      paramParcel1.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      int i = getState();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(i);
      bool = true;
      break;
    case 1598968902:
      // interface descriptor query
      paramParcel2.writeString("com.mellario.pay.sdk.ISkyPayRemoteService");
      bool = true;
      break;
    default:
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
