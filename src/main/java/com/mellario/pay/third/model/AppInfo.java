/*
 * Holds one payment session's merchant, user, order and application values as a Serializable bean,
 * so it can travel as an Intent extra and sit in the shared payment state. Callers fill it through
 * setters. Code that builds request queries reads the app id, sky id and token through getters.
 * Every accessor is final, so a subclass cannot change how a field is stored or read.
 */
package com.mellario.pay.third.model;

import java.io.Serializable;

/**
 * Application information container.
 */
public class AppInfo implements Serializable {

	/**
	 * Each field starts null and stays null until its setter runs; nothing here checks or trims
	 * the values.
	 */
	private String merchantId;
	private String merchantSign;
	private String skyId;
	private String orderId;
	private String appId;
	private String appHint;
	private String token;
	private String notifyAddress;
	private String portalId;
	/**
	 * portalId, the reserved fields and productName have setters but no getters here, so toString
	 * is the only place this class reads them back.
	 */
	private String reserved1;
	private String reserved2;
	private String reserved3;
	private String productName;

	public final String getMerchantId() {
		return merchantId;
	}

	public final void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public final String getMerchantSign() {
		return merchantSign;
	}

	/**
	 * Unlike the other setters, returns the value just assigned, so the call can be used inside an
	 * expression.
	 */
	public final String setMerchantSign(String merchantSign) {
		return this.merchantSign = merchantSign;
	}

	public final String getSkyId() {
		return skyId;
	}

	public final void setSkyId(String skyId) {
		this.skyId = skyId;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final String getAppId() {
		return appId;
	}

	public final void setProductName(final String productName) {
		this.productName = productName;
	}

	public final String getAppHint() {
		return appHint;
	}
	
	public final void setAppId(String appId) {
		this.appId = appId;
	}

	public final String getToken() {
		return token;
	}

	public final void setAppHint(String appHint) {
		this.appHint = appHint;
	}

	public final String getNotifyAddress() {
		return notifyAddress;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setNotifyAddress(String notifyAddress) {
		this.notifyAddress = notifyAddress;
	}

	public final void setPortalId(String portalId) {
		this.portalId = portalId;
	}

	public final void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	public final void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}

	public final void setReserved3(String reserved3) {
		this.reserved3 = reserved3;
	}

	/**
	 * Prints all thirteen fields in alphabetical order, with unset fields shown as null.
	 */
	@Override
	public String toString() {
		return "AppInfo [appHint=" + appHint + ", appId=" + appId
				+ ", merchantId=" + merchantId + ", merchantSign="
				+ merchantSign + ", notifyAddress=" + notifyAddress
				+ ", orderId=" + orderId + ", portalId=" + portalId
				+ ", productName=" + productName + ", reserved1=" + reserved1
				+ ", reserved2=" + reserved2 + ", reserved3=" + reserved3
				+ ", skyId=" + skyId + ", token=" + token + "]";
	}
	
	
}
