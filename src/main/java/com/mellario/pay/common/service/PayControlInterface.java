package com.mellario.pay.common.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 对外PayService使用的IPC通信接口
 * 
 */
public interface PayControlInterface extends IInterface {
	void cancelPayment() throws RemoteException;
	void finishService() throws RemoteException;
	int getState() throws RemoteException;
	void registerCallback(PayCtrlCallback payCtrlCallback)
			throws RemoteException;
	void resumePayment() throws RemoteException;
	void retryPayment() throws RemoteException;
	void unregisterCallback(PayCtrlCallback payCtrlCallback)
			throws RemoteException;
	void startPayment(String orderInfo) throws RemoteException;
}
