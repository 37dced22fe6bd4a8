/*
 * Holds the values for committing one order as plain strings, on top of the terminal fields
 * inherited from TerminalInfo. Values go in through setters and come back out through getters,
 * with no checks or conversion. Nothing is validated or defaulted, so every field stays null until
 * it is set. toString prints this class's fields first and then, after a line break, the text from
 * TerminalInfo.
 */
package com.mellario.payment.android.model.sms;

import com.mellario.payment.android.model.common.TerminalInfo;

/**
 * The class holds no behaviour beyond storage, so any rules about which fields must be filled
 * before the order is used live in the code that builds it.
 */
public class CommitOrderInfo extends TerminalInfo {
    private String payMethod;//支付网关层使用的支付方式
    private String skyId;// Sky ID
    private String orderId;// 订单号
    private String orderDesc;//订单描述
    private String orderTitle;//订单标题
    private String payType;//支付方式

    private String merchantId;// 商户号
    /**
     * Stored exactly as given: this class neither computes nor checks the signature, and toString
     * prints it in full.
     */
    private String merchantSign;//商户签名

    private String appId;// 应用ID
    private String appName;// 应用名称
    private String appVersion;// 应用版本

    /**
     * Kept as a String, unlike the int price in PaySmsInfo, so any parsing into a number happens
     * elsewhere; nothing here checks that it holds digits.
     */
    private String price;//定价
    private String portalId;// 计费代码
    private String channelId;//渠道ID
    private String notifyAddress;// 通知地址
    private String instanceID;//商品id

    /**
     * This field and cheatUser are the only fields of this class left out of toString, so a logged
     * instance never shows them.
     */
    private String cap;//发送短信要用的参数
    private String cheatUser;//检测这个用户是否作弊

    /**
     * The three reserved fields carry no meaning inside this class; they are stored and printed
     * exactly as set.
     */
    private String reserved1;//预留字段
    private String reserved2;
    private String reserved3;

    /**
     * Each getter returns the stored reference directly, or null for a field that was never set.
     */
    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCap() {
        return cap;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCheatUser() {
        return cheatUser;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantSign() {
        return merchantSign;
    }

    public String getNotifyAddress() {
        return notifyAddress;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayType() {
        return payType;
    }

    public String getPortalId() {
        return portalId;
    }

    public String getPrice() {
        return price;
    }

    public String getReserved1() {
        return reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public String getSkyId() {
        return skyId;
    }

    /**
     * Setters accept any value, including null or an empty string, and overwrite the previous
     * value without checking it.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCheatUser(String cheatUser) {
        this.cheatUser = cheatUser;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantSign(String merchantSign) {
        this.merchantSign = merchantSign;
    }

    public void setNotifyAddress(String notifyAddress) {
        this.notifyAddress = notifyAddress;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public void setSkyId(String skyId) {
        this.skyId = skyId;
    }

    /**
     * Every value is wrapped in single quotes, so a null field prints as 'null' rather than being
     * skipped.
     */
    @Override
    public String toString() {
        // super.toString() is concatenated last, after a "\n", so the inherited terminal fields
        // always follow this class's fields on a new line.
        return "CommitOrderInfo{" +
                "payMethod='" + payMethod + '\'' +
                ", skyId='" + skyId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderDesc='" + orderDesc + '\'' +
                ", orderTitle='" + orderTitle + '\'' +
                ", payType='" + payType + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantSign='" + merchantSign + '\'' +
                ", appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", price='" + price + '\'' +
                ", portalId='" + portalId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", notifyAddress='" + notifyAddress + '\'' +
                ", instanceID='" + instanceID + '\'' +
                ", reserved1='" + reserved1 + '\'' +
                ", reserved2='" + reserved2 + '\'' +
                ", reserved3='" + reserved3 + '\'' +
                '}' + "\n"
                + super.toString();
    }
}
