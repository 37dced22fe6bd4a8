package com.mellario.pay.common.service;

/**
 * 计费控制Service的监听器接口
 * 
 */
public interface PayCtrlServiceListener {
	void finishService();
	void notifyCallback(String alertInfo, String confirmBtnText, String cancelBtnText);
	void notifyResult(String payResult, boolean tip);
}
