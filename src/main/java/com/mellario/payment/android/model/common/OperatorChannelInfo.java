/*
 * Holds one payment-channel answer: an id for the payment, the server's clock, which method to
 * use, and the data for that method, either SMS entries with provider settings or a
 * balance-channel record. It only stores fields and checks nothing. Nothing ties payMethod to
 * which method-specific field is filled, so readers should branch on payMethod against the
 * PAY_METHOD constants and allow the other fields to be null. A separate int result is kept for
 * the direct-authentication case and is compared against RESULT_VALUE_SIMULATE_PAY.
 */
package com.mellario.payment.android.model.common;

import com.mellario.payment.android.model.gamebase.GameBaseChannelInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.ProviderConfigInfo;

import java.util.List;

/**
 * Payment Common web api OperatorChannelInfo
 *
 */
public class OperatorChannelInfo
{
    /** 支付方式：短信支付 */
    public static final int PAY_METHOD_SMS = 100;

    /** 支付方式：话费余额 */
    public static final int PAY_METHOD_GAMEBASE = 101;

    /** 直接鉴权支付返回结果固定值 */
    public static final int RESULT_VALUE_SIMULATE_PAY = 418;

    /** 唯一标识一次支付 */
    private String payId;

    /** 服务器当前时间 */
    private long serverTime;

    /** 支付方式： 100 短信，101 话费余额 */
    private int payMethod;

    /** 短代服务商扩展信息 */
    private ProviderConfigInfo providerConfigInfo;
    
    /** 短信信息 */
    private List<PaySmsInfo> paySmsInfos;
    
    /** 话费余额信息 */
    private GameBaseChannelInfo gameBaseChannelInfo;
    
    /** 直接鉴权支付返回结果*/
    private int result;

    /**
     * @return the payId
     */
    public String getPayId()
    {
        return payId;
    }

    /**
     * @return the serverTime
     */
    public long getServerTime()
    {
        // Returns 0 when never set; no unit conversion is applied, so the value is in whatever
        // unit the setter was given.
        return serverTime;
    }

    /**
     * @return the payMethod
     */
    public int getPayMethod()
    {
        // Returns 0 when never set, which matches neither PAY_METHOD_SMS nor PAY_METHOD_GAMEBASE,
        // so callers need a default branch.
        return payMethod;
    }

    /**
     * @return the providerConfigInfo
     */
    public ProviderConfigInfo getProviderConfigInfo()
    {
        return providerConfigInfo;
    }

    /**
     * @return the paySmsInfos
     */
    public List<PaySmsInfo> getPaySmsInfos()
    {
        // Returns the stored list itself rather than a copy, so changes made through it alter this
        // object; null until setPaySmsInfos is called.
        return paySmsInfos;
    }

    /**
     * @return the gameBaseChannelInfo
     */
    public GameBaseChannelInfo getGameBaseChannelInfo()
    {
        return gameBaseChannelInfo;
    }

    /**
     * @param payId the payId to set
     */
    public void setPayId(String payId)
    {
        this.payId = payId;
    }

    /**
     * @param serverTime the serverTime to set
     */
    public void setServerTime(long serverTime)
    {
        this.serverTime = serverTime;
    }

    /**
     * @param payMethod the payMethod to set
     */
    public void setPayMethod(int payMethod)
    {
        this.payMethod = payMethod;
    }

    /**
     * @param providerConfigInfo the providerConfigInfo to set
     */
    public void setProviderConfigInfo(ProviderConfigInfo providerConfigInfo)
    {
        this.providerConfigInfo = providerConfigInfo;
    }

    /**
     * @param paySmsInfos the paySmsInfos to set
     */
    public void setPaySmsInfos(List<PaySmsInfo> paySmsInfos)
    {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up here.
        this.paySmsInfos = paySmsInfos;
    }

    /**
     * @param gameBaseChannelInfo the gameBaseChannelInfo to set
     */
    public void setGameBaseChannelInfo(GameBaseChannelInfo gameBaseChannelInfo)
    {
        this.gameBaseChannelInfo = gameBaseChannelInfo;
    }

    /**
     * @return the result
     */
    public int getResult()
    {
        // Returns 0 when never set; equality with RESULT_VALUE_SIMULATE_PAY marks the fixed
        // direct-authentication outcome.
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(int result)
    {
        this.result = result;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Prints every field except result and relies on the toString of the nested objects and of
        // the list for their parts.
        return "OperatorChannelInfo [payId=" + payId + ", serverTime=" + serverTime + ", payMethod=" + payMethod + ", providerConfigInfo=" + providerConfigInfo + ", paySmsInfos="
                        + paySmsInfos + ", gameBaseChannelInfo=" + gameBaseChannelInfo + "]";
    }
    
}
