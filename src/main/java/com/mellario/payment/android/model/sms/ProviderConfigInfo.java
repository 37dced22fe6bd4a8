/*
 * Holds SMS matching rules tied to a provider portal, namely a list of keywords and two phone
 * numbers, through plain accessors.
 */
package com.mellario.payment.android.model.sms;

import java.util.ArrayList;

//SP门户相关的短信内容匹配规则
public class ProviderConfigInfo
{
	/**
	 * The getter and setter share the list reference without copying, so later changes by a caller
	 * show up here; it stays null until set.
	 */
	private ArrayList<String> SpCntMatchKey;//SP门户的短信关键字
	private String SpCntMatchPhoneNum;//SP门户的短信对应的目的电话号码
	private String SpNoticePhoneNum;//SP门户取消短信发送的电话号码

    public ArrayList<String> getSpCntMatchKey() {
        return SpCntMatchKey;
    }

    public String getSpCntMatchPhoneNum() {
        return SpCntMatchPhoneNum;
    }

    public String getSpNoticePhoneNum() {
        return SpNoticePhoneNum;
    }

    public void setSpCntMatchKey(ArrayList<String> spCntMatchKey) {
        SpCntMatchKey = spCntMatchKey;
    }

    public void setSpCntMatchPhoneNum(String spCntMatchPhoneNum) {
        SpCntMatchPhoneNum = spCntMatchPhoneNum;
    }

    public void setSpNoticePhoneNum(String spNoticePhoneNum) {
        SpNoticePhoneNum = spNoticePhoneNum;
    }

    /**
     * The output is labelled SpCancelInfo, not the class name, and the list appears through its
     * own toString.
     */
    @Override
    public String toString() {
        return "SpCancelInfo{" +
                "SpCntMatchKey='" + SpCntMatchKey + '\'' +
                ", SpCntMatchPhoneNum='" + SpCntMatchPhoneNum + '\'' +
                ", SpNoticePhoneNum='" + SpNoticePhoneNum + '\'' +
                '}';
    }
}
