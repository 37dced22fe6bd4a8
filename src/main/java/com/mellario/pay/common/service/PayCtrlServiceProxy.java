package com.mellario.pay.common.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class PayCtrlServiceProxy implements PayControlInterface {
	private IBinder remoteBinder;

	PayCtrlServiceProxy(IBinder remoteBinder) {
		this.remoteBinder = remoteBinder;
	}

	@Override
	public final void cancelPayment() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlService");
			this.remoteBinder.transact(8, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void finishService() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlService");
			this.remoteBinder.transact(5, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final int getState() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlService");
			this.remoteBinder.transact(7, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int i = localParcel2.readInt();
			return i;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void registerCallback(PayCtrlCallback paramPayCtrlCallback)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlService");
			localParcel1
					.writeStrongBinder(paramPayCtrlCallback != null ? paramPayCtrlCallback
							.asBinder() : null);
			this.remoteBinder.transact(1, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void resumePayment() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlService");
			this.remoteBinder.transact(4, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void retryPayment() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlService");
			this.remoteBinder.transact(6, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void startPayment(String params) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlService");
			localParcel1.writeString(params);
			this.remoteBinder.transact(3, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void unregisterCallback(PayCtrlCallback paramPayCtrlCallback)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.mellario.pay.common.service.IPayCtrlService");
			localParcel1
					.writeStrongBinder(paramPayCtrlCallback != null ? paramPayCtrlCallback
							.asBinder() : null);
			this.remoteBinder.transact(2, localParcel1, localParcel2, 0);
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
