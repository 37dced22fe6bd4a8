package com.mellario.pay.common.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PayCtrlServiceStub extends Binder implements
		PayControlInterface {
	public PayCtrlServiceStub() {
		this.attachInterface(this, "com.mellario.pay.common.service.IPayCtrlService");
	}

	public static PayControlInterface asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		} else {
			IInterface local = binder
					.queryLocalInterface("com.mellario.pay.common.service.IPayCtrlService");
			return (local != null && local instanceof PayControlInterface ? (PayControlInterface) local
					: new PayCtrlServiceProxy(binder));
		}
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case 1:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlService");
			PayCtrlCallback registered = PayCtrlCallbackStub
					.asInterface(data.readStrongBinder());
			this.registerCallback(registered);
			reply.writeNoException();
			break;
		case 2:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlService");
			PayCtrlCallback unregistered = PayCtrlCallbackStub
					.asInterface(data.readStrongBinder());
			this.unregisterCallback(unregistered);
			reply.writeNoException();
			break;
		case 3:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlService");
			String orderInfo = data.readString();
			this.startPayment(orderInfo);
			reply.writeNoException();
			break;
		case 4:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlService");
			this.resumePayment();
			reply.writeNoException();
			break;
		case 5:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlService");
			this.finishService();
			reply.writeNoException();
			break;
		case 6:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlService");
			this.retryPayment();
			reply.writeNoException();
			break;
		case 7:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlService");
			int state = this.getState();
			reply.writeNoException();
			reply.writeInt(state);
			break;
		case 8:
			data.enforceInterface("com.mellario.pay.common.service.IPayCtrlService");
			this.cancelPayment();
			reply.writeNoException();
			break;
		case INTERFACE_TRANSACTION:
			reply.writeString("com.mellario.pay.common.service.IPayCtrlService");
			break;
		default:
			return super.onTransact(code, data, reply, flags);
		}

		return true;
	}
}
