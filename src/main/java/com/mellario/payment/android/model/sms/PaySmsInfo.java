/*
 * Describes one billing SMS: its destination, text and price, the confirmation policy picked from
 * the SMS_RECONFIRM_ constants, and the keywords and timeouts used when a reply is checked. It is
 * Serializable with a fixed serialVersionUID, so stored or transferred instances can be read back
 * as long as the fields stay compatible.
 */
package com.mellario.payment.android.model.sms;

import java.io.Serializable;

public class PaySmsInfo implements Serializable
{
    /**
     * Changing this number makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6951290636821273403L;

	/**
	 * These values are meant for selpolicy. They span 0 to 8 but are not declared in numeric
	 * order: SMS_RECONFIRM_FIRST, value 2, comes after the value 6. Nothing in this class checks
	 * that selpolicy holds one of them.
	 */
	public static final int SMS_RECONFIRM_NONE =0;//不重新确认
	public static final int SMS_RECONFIRM_ALL =1;//sms扣费都确认
	public static final int SMS_RECONFIRM_ALL_CODE= 3;//sms短信码确认
	public static final int SMS_RECONFIRM_FIRST_CODE= 4;//重新确认第一条短信码
	public static final int SMS_RECONFIRM_ALL_LOGIC = 5;//重新确认所有的非随机短信
	public static final int SMS_RECONFIRM_FIRST_LOGIC = 6;//重新确认第一条非随机短信
	public static final int SMS_RECONFIRM_FIRST= 2;//仅确认第一条sms计费短信成功
	public static final int SMS_RECONFIRM_ALL_RANDOM = 7;//重新确认所有的随机短信码
	public static final int SMS_RECONFIRM_FIRST_RANDOM = 8;//重新确认第一条随机短信码

    private int smsId;//短信标识
    private String phoneNum;//发送短信的目的号码
    private String content;//发送短信的内容
    private int price;//价格
    /**
     * As an int it defaults to 0, which equals SMS_RECONFIRM_NONE, so an instance whose policy was
     * never set reads as no reconfirmation.
     */
    private int selpolicy;//短信确认方案
    /**
     * Stored as an int rather than a boolean, and this class does not fix which values mean the
     * reply is shown.
     */
    private int showRevert;//短信回复内容是否显示给用户
    private String hintInfo;//提示信息
    private String retRevertContent;//用于短信回复后服务器返回内容当中的对应的显示信息
    /**
     * This field and endMatch are plain strings with no pattern syntax enforced here; either may
     * stay null when unset.
     */
    private String startMatch;//确认短信回复正确时，回复内容中包含的开始关键字
    private String endMatch;//确认短信回复正确时，回复内容中包含的结束关键字
    /**
     * Both timeouts are ints with no unit fixed by this class, and they stay 0 until set.
     */
    private int waitSmsStaTime;//等待短信状态超时时间
    private int waitRevertTime;//等待短信回复超时时间
    private String spCode;//计费代码
    private String feeCode;//费用代码

    public String getContent() {
        return content;
    }

    public String getEndMatch() {
        return endMatch;
    }

    public String getFeeCode() {
        return feeCode;
    }

    public String getHintInfo() {
        return hintInfo;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getPrice() {
        return price;
    }

    public String getRetRevertContent() {
        return retRevertContent;
    }

    public int getSelpolicy() {
        return selpolicy;
    }

    public int getShowRevert() {
        return showRevert;
    }

    public int getSmsId() {
        return smsId;
    }

    public String getSpCode() {
        return spCode;
    }

    public String getStartMatch() {
        return startMatch;
    }

    public int getWaitRevertTime() {
        return waitRevertTime;
    }

    public int getWaitSmsStaTime() {
        return waitSmsStaTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndMatch(String endMatch) {
        this.endMatch = endMatch;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public void setHintInfo(String hintInfo) {
        this.hintInfo = hintInfo;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRetRevertContent(String retRevertContent) {
        this.retRevertContent = retRevertContent;
    }

    public void setSelpolicy(int selpolicy) {
        this.selpolicy = selpolicy;
    }

    public void setShowRevert(int showRevert) {
        this.showRevert = showRevert;
    }

    public void setSmsId(int smsId) {
        this.smsId = smsId;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public void setStartMatch(String startMatch) {
        this.startMatch = startMatch;
    }

    public void setWaitRevertTime(int waitRevertTime) {
        this.waitRevertTime = waitRevertTime;
    }

    public void setWaitSmsStaTime(int waitSmsStaTime) {
        this.waitSmsStaTime = waitSmsStaTime;
    }

    /**
     * smsId is printed inside single quotes even though it is an int, while the other ints print
     * bare. spCode and feeCode are left out of the output.
     */
    @Override
    public String toString() {
        return "PaySmsInfo{" +
                "smsId='" + smsId + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", content='" + content + '\'' +
                ", price=" + price +
                ", selpolicy=" + selpolicy +
                ", showRevert=" + showRevert +
                ", hintInfo='" + hintInfo + '\'' +
                ", retRevertContent='" + retRevertContent + '\'' +
                ", startMatch='" + startMatch + '\'' +
                ", endMatch='" + endMatch + '\'' +
                ", waitSmsStaTime=" + waitSmsStaTime +
                ", waitRevertTime=" + waitRevertTime +
                '}';
    }
}
