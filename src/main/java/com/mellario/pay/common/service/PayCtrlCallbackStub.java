package com.mellario.pay.common.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PayCtrlCallbackStub extends Binder implements
		PayCtrlCallback {
	public PayCtrlCallbackStub() {
		this.attachInterface(this, "com.mellario.pay.common.service.IPayCtrlServiceCallback");
	}

	public static PayCtrlCallback asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		} else {
			IInterface local = binder
					.queryLocalInterface("com.mellario.pay.common.service.IPayCtrlServiceCallback");
			return (local != null && local instanceof PayCtrlCallback ? (PayCtrlCallback) local
					: new CallbackProxy(binder));
		}
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case 1:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlServiceCallback");
			String payResult = data.readString();
			int tip = data.readInt();
			this.notifyResult(payResult, tip != 0);
			reply.writeNoException();
			break;
		case 2:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlServiceCallback");
			String alertInfo = data.readString();
			String confirmBtnText = data.readString();
			String cancelBtnText = data.readString();
			this.notifyCallback(alertInfo, confirmBtnText, cancelBtnText);
			reply.writeNoException();
			break;
		case INTERFACE_TRANSACTION:
			reply.writeString("com.mellario.pay.common.service.IPayCtrlServiceCallback");
			break;
		default:
			return super.onTransact(code, data, reply, flags);
		}

		return true;
	}
}
