/*
 * Service-side binder for the payment contract: onTransact maps transaction codes 1 to 7 onto the
 * abstract methods that a concrete service implements. Callback arguments arrive as raw binders
 * and are converted with SkyPayCallbackStub.asInterface. Clients must therefore pass binders
 * carrying the callback descriptor, or a proxy will be used. Codes not listed fall through to
 * Binder's default handling.
 */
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

  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled;
    switch (code)
    {
    case 1:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      // A null binder yields a null callback, which is passed on to registerCallback as is.
      registerCallback(SkyPayCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      handled = true;
      break;
    case 2:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      unregisterCallback(SkyPayCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      handled = true;
      break;
    case 3:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      startPayment(data.readString());
      reply.writeNoException();
      handled = true;
      break;
    case 4:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      resumePayment();
      reply.writeNoException();
      handled = true;
      break;
    case 5:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      finishPayment();
      reply.writeNoException();
      handled = true;
      break;
    case 6:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      retryPayment();
      reply.writeNoException();
      handled = true;
      break;
    case 7:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteService");
      // getState is the only call that returns data. The no-exception header must be written
      // before the int so that the caller reads them in that order.
      int state = getState();
      reply.writeNoException();
      reply.writeInt(state);
      handled = true;
      break;
    case INTERFACE_TRANSACTION:
      // interface descriptor query
      reply.writeString("com.mellario.pay.sdk.ISkyPayRemoteService");
      handled = true;
      break;
    default:
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
