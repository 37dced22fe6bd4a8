/*
 * Receiving side of the callback contract: a binder that unpacks incoming parcels by transaction
 * code and calls the matching abstract method, which a subclass implements. asInterface turns a
 * binder received from elsewhere into a callback. It returns the object itself when that object
 * lives in the same process, and wraps the binder in a proxy otherwise. Both sides must agree on
 * the descriptor string, and each transaction's fields must be read in the order the sender wrote
 * them.
 */
package com.mellario.pay.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SkyPayCallbackStub extends Binder
  implements SkyPayCallback
{
  /**
   * Registering the descriptor lets queryLocalInterface in asInterface find this object when the
   * binder is local.
   */
  public SkyPayCallbackStub()
  {
    attachInterface(this, "com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
  }

  public static SkyPayCallback asInterface(IBinder binder)
  {
    SkyPayCallback callback;
    if (binder == null)
    {
      callback = null;
    }
    else
    {
      IInterface localInterface = binder.queryLocalInterface("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      if ((localInterface != null) && ((localInterface instanceof SkyPayCallback)))
        callback = (SkyPayCallback)localInterface;
      else
        callback = new SkyPayCallbackProxy(binder);
    }
    return callback;
  }

  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled;
    switch (code)
    {
    case 1:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      String status = data.readString();
      // The status string is read before the flag, and any nonzero int becomes true.
      onStatusChanged(status, data.readInt() != 0);
      reply.writeNoException();
      handled = true;
      break;
    case 2:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      String alert = data.readString();
      String confirm = data.readString();
      String cancel = data.readString();
      onCallback(alert, confirm, cancel);
      reply.writeNoException();
      handled = true;
      break;
    case 3:
      data.enforceInterface("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      // The read order packageName, className, key, value must mirror the sender's write order.
      String packageName = data.readString();
      String className = data.readString();
      String key = data.readString();
      String value = data.readString();
      onPayFinished(packageName, className, key, value);
      reply.writeNoException();
      handled = true;
      break;
    case INTERFACE_TRANSACTION:
      // interface descriptor query
      reply.writeString("com.mellario.pay.sdk.ISkyPayRemoteServiceCallback");
      handled = true;
      break;
    default:
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
