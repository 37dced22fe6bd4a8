package com.mellario.payment.android.model.gamebase;

/**
 * Payment web api GameBaseResponse: the balance server's answer to a payment or its query
 */
public class GameBaseResponse {
    /** 支付结果: 已支付 */
    public static final int RESULT_PAID = 1;

    /** 支付结果: 被拒绝或失败 */
    public static final int RESULT_REFUSED = 2;

    /** 唯一标识一次支付 */
    private String payId;

    /** 支付结果: 0 受理中, 1 已支付, 2 被拒绝或失败 */
    private int result;

    /** 已支付金额(分) */
    private int price;

    /** 说明 */
    private String msg;

    /**
     * @return the result
     */
    public int getResult() {
        return result;
    }

    /**
     * @return the price
     */
    public int getPrice() {
        return price;
    }
}
