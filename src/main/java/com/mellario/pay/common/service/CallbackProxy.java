package com.mellario.pay.common.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class CallbackProxy implements PayCtrlCallback {
	private IBinder remoteBinder;

	CallbackProxy(IBinder remoteBinder) {
		this.remoteBinder = remoteBinder;
	}

	@Override
	public final void notifyCallback(String alert, String confirm, String cancel)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlServiceCallback");
			localParcel1.writeString(alert);
			localParcel1.writeString(confirm);
			localParcel1.writeString(cancel);
			this.remoteBinder.transact(2, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void notifyResult(String result, boolean tip)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlServiceCallback");
			localParcel1.writeString(result);
			localParcel1.writeInt(tip ? 1 : 0);
			this.remoteBinder.transact(1, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return this.remoteBinder;
	}
}
