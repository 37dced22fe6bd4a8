/*
 * The record of one charge: its status code (1 processing, 4 succeeded, any other failed) and
 * status text, a remark (such as the reason of a failure), the pay type and account, the amount
 * asked and the amount paid (both in fen) and when it was created.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.Date;

public class PayResultInfo implements Serializable {
    private static final long serialVersionUID = -2473095526817331850L;
    private int statusCode;
    private String status;
    private String remark;
    private String payType;
    private String paymentAccount;
    private int realAmount;
    private int requestAmount;
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public String getPaymentAccount() {
        return paymentAccount;
    }

    public String getPayType() {
        return payType;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public String getRemark() {
        return remark;
    }

    public int getRequestAmount() {
        return requestAmount;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return true when the charge is no longer processing
     */
    public boolean isClosed() {
        return statusCode != 1;
    }

    public boolean isSuccess() {
        return statusCode == 4;
    }
}
