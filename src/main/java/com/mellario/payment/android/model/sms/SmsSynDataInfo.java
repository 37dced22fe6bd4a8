/*
 * Bundles the per-SMS records for one payment so they can be synced as one object: a payment id, a
 * count, a price, an ip string and a list of SmsStaInfo, all read and written through plain
 * accessors.
 */
package com.mellario.payment.android.model.sms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//短信同步数据
public class SmsSynDataInfo implements Serializable
{
	private static final long serialVersionUID = -4296117090283828304L;

	private String payId;//支付id
    /**
     * Set on its own, so it is not kept in step with the size of smsStaInfos.
     */
    private int synCount;  //短信条数
    private int realPrice;
    /**
     * Starts as an empty list, so the getter returns null only after setSmsStaInfos(null). The
     * getter hands out the live list, so callers can add records straight into it.
     */
    private List<SmsStaInfo> smsStaInfos = new ArrayList<SmsStaInfo>();
    private String ip;

    public String getIp() {
        return ip;
    }

    public String getPayId() {
        return payId;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public List<SmsStaInfo> getSmsStaInfos() {
        return smsStaInfos;
    }

    public int getSynCount() {
        return synCount;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public void setSmsStaInfos(List<SmsStaInfo> smsStaInfos) {
        this.smsStaInfos = smsStaInfos;
    }

    public void setSynCount(int synCount) {
        this.synCount = synCount;
    }

    /**
     * The list prints through its own toString, which for ArrayList expands each SmsStaInfo in
     * order.
     */
    @Override
    public String toString() {
        return "SmsSynDataInfo{" +
                "payId='" + payId + '\'' +
                ", synCount=" + synCount +
                ", realPrice=" + realPrice +
                ", smsStaInfos=" + smsStaInfos +
                ", ip='" + ip + '\'' +
                '}';
    }
}
