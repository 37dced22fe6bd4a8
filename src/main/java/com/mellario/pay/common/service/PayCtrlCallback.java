package com.mellario.pay.common.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface PayCtrlCallback extends IInterface {
	void notifyCallback(String alertInfo, String confirmBtnText,
			String cancelBtnText) throws RemoteException;

	void notifyResult(String payResult, boolean tip) throws RemoteException;
}
