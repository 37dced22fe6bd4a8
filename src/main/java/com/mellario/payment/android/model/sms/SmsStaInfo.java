/*
 * Records the progress of one sent SMS and of any reply to it: send, status and reply timestamps,
 * two status codes, and the user's choice on the reply prompt. Fields are filled one at a time as
 * the exchange advances. smsStatus and revertSmsStatus start at SMS_STATUS_NOT_INIT, userSelect
 * starts at USER_SELECT_D, and the long times start at 0. Being Serializable lets lists of these
 * travel inside SmsSynDataInfo.
 */
package com.mellario.payment.android.model.sms;

import java.io.Serializable;

public class SmsStaInfo implements Serializable
{
	/**
	 * Changing this number makes previously serialized records unreadable with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4911435307337089640L;
	private int smsId;//序号
	private int price;//价格
	/**
	 * All four times are longs with no unit fixed by this class, and each stays 0 until its setter
	 * is called.
	 */
	private long sendTime;//发送时间
	private long recvStatTime;//收到状态
	/**
	 * Starts at -1, the value of SMS_STATUS_NOT_INIT, so a record whose status was never set can
	 * be told apart from one marked sent, which is 0.
	 */
	private int smsStatus = -1;//短信发送状态
	private long recvRevertTime;//接收回复短信时间
	/**
	 * Defaults to the same text as USER_SELECT_D, not USER_SELECT_N, so a record the user never
	 * touched reads the same as one where "D" was set.
	 */
	private String userSelect = "D";//用户选择
	private long sendRevertTime;//发送回复时间
	/**
	 * Starts at -1 for the same reason as smsStatus, so a missing reply status differs from 0.
	 */
	private int revertSmsStatus = -1;//回复短信状态
	private String revertPhoneNum;//回复号码
	private String revertContent;//拼接的回复内容
	private String spCode;//计费代码
	private String feeCode;//费用代码
	private String recvRevertSmsContent; //接收短信的短信内容

	/**
	 * The codes are not contiguous: they are -1, 0 to 6, 100 to 104 and 200. Declaration order
	 * also differs from numeric order, with SENDERR 4 declared after NORECVSMS 5. Setters accept
	 * any int, not only these.
	 */
	public static final int SMS_STATUS_NOT_INIT = -1;//初始化状态
	public static final int SMS_STATUS_SEND_SUCCESS=0;//已发送
	public static final int SMS_STATUS_FAILED=1;//发送失败
	public static final int SMS_STATUS_TIMEOUT=2;//发送超时
	public static final int SMS_STATUS_DELIVERED_SUCCESS =200;//送达成功
	public static final int SMS_STATUS_CANCEL=3;//取消等待
	public static final int SMS_STATUS_NORECVSMS=5;//无回复
	public static final int SMS_STATUS_SENDERR=4;//发送错误
	public static final int SMS_STATUS_CONCEL_REVERT = 6;//用户点击取消回复提示框
	//接收移动短信失败的错误码
	public static final int SMS_STATUS_ERROR_GENERIC_FAILURE =100;//发送失败
	public static final int SMS_STATUS_ERROR_NO_SERVICE=101;//无服务
	public static final int SMS_STATUS_ERROR_NULL_PDU=102;//  null pdu
	public static final int SMS_STATUS_ERROR_RADIO_OFF =103;//无线电关闭
	public static final int SMS_STATUS_ERROR_UNKOWN=104;//未知错误

	/**
	 * setUserSelect accepts any string, so comparing against these constants is up to the callers.
	 */
	public static final String USER_SELECT_N = "N";//未点击
	public static final String USER_SELECT_D = "D";//点击取消
	public static final String USER_SELECT_Y = "Y";//点击发送

    public String getFeeCode() {
        return feeCode;
    }

    public int getPrice() {
        return price;
    }

    public String getRecvRevertSmsContent() {
        return recvRevertSmsContent;
    }

    public long getRecvRevertTime() {
        return recvRevertTime;
    }

    public long getRecvStatTime() {
        return recvStatTime;
    }

    public String getRevertContent() {
        return revertContent;
    }

    public String getRevertPhoneNum() {
        return revertPhoneNum;
    }

    public int getRevertSmsStatus() {
        return revertSmsStatus;
    }

    public long getSendRevertTime() {
        return sendRevertTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getSmsId() {
        return smsId;
    }

    public int getSmsStatus() {
        return smsStatus;
    }

    public String getSpCode() {
        return spCode;
    }

    public String getUserSelect() {
        return userSelect;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRecvRevertSmsContent(String recvRevertSmsContent) {
        this.recvRevertSmsContent = recvRevertSmsContent;
    }

    public void setRecvRevertTime(long recvRevertTime) {
        this.recvRevertTime = recvRevertTime;
    }

    public void setRecvStatTime(long recvStatTime) {
        this.recvStatTime = recvStatTime;
    }

    public void setRevertContent(String revertContent) {
        this.revertContent = revertContent;
    }

    public void setRevertPhoneNum(String revertPhoneNum) {
        this.revertPhoneNum = revertPhoneNum;
    }

    public void setRevertSmsStatus(int revertSmsStatus) {
        this.revertSmsStatus = revertSmsStatus;
    }

    public void setSendRevertTime(long sendRevertTime) {
        this.sendRevertTime = sendRevertTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSmsId(int smsId) {
        this.smsId = smsId;
    }

    public void setSmsStatus(int smsStatus) {
        this.smsStatus = smsStatus;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public void setUserSelect(String userSelect) {
        this.userSelect = userSelect;
    }

    /**
     * Every field is printed. Numbers print bare and strings in single quotes, so a null string
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "SmsStaInfo{" +
                "smsId=" + smsId +
                ", price=" + price +
                ", sendTime=" + sendTime +
                ", recvStatTime=" + recvStatTime +
                ", smsStatus=" + smsStatus +
                ", recvRevertTime=" + recvRevertTime +
                ", userSelect='" + userSelect + '\'' +
                ", sendRevertTime=" + sendRevertTime +
                ", revertSmsStatus=" + revertSmsStatus +
                ", revertPhoneNum='" + revertPhoneNum + '\'' +
                ", revertContent='" + revertContent + '\'' +
                ", spCode='" + spCode + '\'' +
                ", feeCode='" + feeCode + '\'' +
                ", recvRevertSmsContent='" + recvRevertSmsContent + '\'' +
                '}';
    }
}
