/*
 * One answer of the SDK's servers: a message code (200 for success), a tip text for the user
 * (null when the server gives none) and the answer's data as JSON text.
 */
package com.mellario.payment.android.model.common;

import java.io.Serializable;

public class ResponseInfo implements Serializable {
    private static final long serialVersionUID = 4127358716391806452L;
    private int msgCode;
    private String msgTip;
    private String responseData;

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgTip() {
        return msgTip;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }
}
