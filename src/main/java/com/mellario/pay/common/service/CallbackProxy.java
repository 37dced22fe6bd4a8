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
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlServiceCallback");
			data.writeString(alert);
			data.writeString(confirm);
			data.writeString(cancel);
			this.remoteBinder.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void notifyResult(String result, boolean tip)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlServiceCallback");
			data.writeString(result);
			data.writeInt(tip ? 1 : 0);
			this.remoteBinder.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return this.remoteBinder;
	}
}
