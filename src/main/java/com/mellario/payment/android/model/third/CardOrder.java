/*
 * Order sent for a card payment: the device profile inherited from TerminalInfo plus application,
 * business, buyer, merchant, card, product and token fields. It is a flat holder, where each
 * setter stores its argument unchanged and each getter returns it with no checks, so ints stay 0
 * and strings null until set. Because TerminalInfo does not implement Serializable, Java
 * serialization writes only the fields declared here and rebuilds the inherited device fields at
 * their defaults. toString prints this class's fields, a line break, then the TerminalInfo text.
 */
package com.mellario.payment.android.model.third;

import com.mellario.payment.android.model.common.TerminalInfo;

import java.io.Serializable;

public class CardOrder extends TerminalInfo implements Serializable {
    public static final String CARD_ORDER_TYPE = "card_order_type";
    /**
     * Must stay unchanged so that serialized orders written earlier can still be read.
     */
    private static final long serialVersionUID = -8833672377692900413L;
    /**
     * appId and appVersion are plain ints; 0 when not set, and no range is enforced.
     */
    private int appId;
    private String appName;
    private int appVersion;
    private int businessId;
    private String businessName;
    private String buyerBankCity;
    private String buyerId;
    private String buyerName;
    private String buyerNickName;
    /**
     * cardAmount and price are ints with no unit fixed here; nothing checks that they agree with
     * each other or are positive.
     */
    private int cardAmount;
    /**
     * Has the same name as CardInfo.cardIndex, but nothing in this class links the two values.
     */
    private int cardIndex;
    /**
     * Card number and password are stored as the exact strings given, with no format or length
     * checks.
     */
    private String cardNum;
    private String cardPasswd;
    /**
     * Accessors getInstanceID/setInstanceID keep the capital ID, so bean-based tools name the
     * property instanceID.
     */
    private int instanceID;
    private String merchantId;
    /**
     * Stored as given; this class neither computes merchantSign nor checks it against the other
     * fields.
     */
    private String merchantSign;
    private String mobiPhone;
    /**
     * Any string is accepted; no address format is checked.
     */
    private String notifyAddress;
    private String orderId;
    private String payType;
    private int portalId;
    private String portalName;
    private int price;
    private String productId;
    private String productName;
    /**
     * reserved1 to reserved3 carry no meaning assigned in this class; they are stored and printed
     * as given.
     */
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String skyId;
    private String tokenId;

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBuyerBankCity() {
        return buyerBankCity;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerNickName() {
        return buyerNickName;
    }

    public int getCardAmount() {
        return cardAmount;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardPasswd() {
        return cardPasswd;
    }

    public int getInstanceID() {
        return instanceID;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantSign() {
        return merchantSign;
    }

    public String getMobiPhone() {
        return mobiPhone;
    }

    public String getNotifyAddress() {
        return notifyAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }

    public int getPortalId() {
        return portalId;
    }

    public String getPortalName() {
        return portalName;
    }

    public int getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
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

    public String getTokenId() {
        return tokenId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBuyerBankCity(String buyerBankCity) {
        this.buyerBankCity = buyerBankCity;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerNickName(String buyerNickName) {
        this.buyerNickName = buyerNickName;
    }

    public void setCardAmount(int cardAmount) {
        this.cardAmount = cardAmount;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardPasswd(String cardPasswd) {
        this.cardPasswd = cardPasswd;
    }

    public void setInstanceID(int instanceID) {
        this.instanceID = instanceID;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantSign(String merchantSign) {
        this.merchantSign = merchantSign;
    }

    public void setMobiPhone(String mobiPhone) {
        this.mobiPhone = mobiPhone;
    }

    public void setNotifyAddress(String notifyAddress) {
        this.notifyAddress = notifyAddress;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPortalId(int portalId) {
        this.portalId = portalId;
    }

    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Fields appear in declaration order, then a line break, then TerminalInfo's text; unlike
        // GameBasePayInfo, the inherited part sits outside this class's brackets.
        return "CardOrder [appId=" + appId + ", appName=" + appName + ", appVersion=" + appVersion + ", businessId=" + businessId + ", businessName=" + businessName
                + ", buyerBankCity=" + buyerBankCity + ", buyerId=" + buyerId + ", buyerName=" + buyerName + ", buyerNickName=" + buyerNickName + ", cardAmount=" + cardAmount
                + ", cardIndex=" + cardIndex + ", cardNum=" + cardNum + ", cardPasswd=" + cardPasswd + ", instanceID=" + instanceID + ", merchantId=" + merchantId
                + ", merchantSign=" + merchantSign + ", mobiPhone=" + mobiPhone + ", notifyAddress=" + notifyAddress + ", orderId=" + orderId + ", payType=" + payType + ", portalId="
                + portalId + ", portalName=" + portalName + ", price=" + price + ", productId=" + productId + ", productName=" + productName + ", reserved1=" + reserved1
                + ", reserved2=" + reserved2 + ", reserved3=" + reserved3 + ", skyId=" + skyId + ", tokenId=" + tokenId + "]\n" + super.toString();
    }

}
