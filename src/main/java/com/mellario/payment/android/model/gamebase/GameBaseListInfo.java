package com.mellario.payment.android.model.gamebase;

import java.io.Serializable;

/**
 * Payment web api GameBaseListInfo: one split-package entry of a balance payment
 */
public class GameBaseListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 计费代码 */
    private String consumeCode;

    /** 名称 */
    private String name;

    /** 价格(分) */
    private int price;
}
