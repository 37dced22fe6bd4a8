/*
 * Outcome of a card payment: a charge id, a flag asking for the card details to be entered again,
 * a tip to show and three extension strings. It holds values with no logic, and fields read null
 * or false until set.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

public class CardResult implements Serializable {
    /**
     * Same numeric value as CardInfoMenu.MSG_CODE, so the code alone does not tell the two kinds
     * of message apart.
     */
    public static final int MSG_CODE = 33828;
    public static final String CARD_RESULT_TYPE = "card_result_type";
    public static final String SKY_CHARGE_ID_TYPE = "sky_charge_id_type";
    private static final long serialVersionUID = -5842123447182628521L;
    private String skyChargeId;
    /**
     * False unless setNeedReInput(true) is called, so a result built without it reads as needing
     * no re-entry.
     */
    private boolean needReInput;
    private String paymentExt1;
    private String paymentExt2;
    private String paymentExt3;
    private String tip;

    public String getPaymentExt1() {
        return paymentExt1;
    }

    public String getPaymentExt2() {
        return paymentExt2;
    }

    public String getPaymentExt3() {
        return paymentExt3;
    }

    public String getSkyChargeId() {
        return skyChargeId;
    }

    public String getTip() {
        return tip;
    }

    public boolean isNeedReInput() {
        return needReInput;
    }

    /**
     * @param needReInput
     *            the needReInput to set
     */
    public void setNeedReInput(boolean needReInput) {
        this.needReInput = needReInput;
    }

    public void setPaymentExt1(String paymentExt1) {
        this.paymentExt1 = paymentExt1;
    }

    public void setPaymentExt2(String paymentExt2) {
        this.paymentExt2 = paymentExt2;
    }

    public void setPaymentExt3(String paymentExt3) {
        this.paymentExt3 = paymentExt3;
    }

    public void setSkyChargeId(String skyChargeId) {
        this.skyChargeId = skyChargeId;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
