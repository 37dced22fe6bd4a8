/*
 * Wraps a CardInfo with a menu title and exposes the card's amounts, constraints and tips through
 * getters that delegate to it. Each delegating getter dereferences cardInfo, so setCardInfo must
 * be called first or they throw NullPointerException.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CardInfoMenu implements Serializable {
    public static final int MSG_CODE = 33828;
    public static final String MENU_TYPE = "CardInfoMenuType";
    private static final long serialVersionUID = -6069503427051931891L;


    private String title;
    private CardInfo cardInfo;

    public List<Integer> getAmountMapList() {
        return cardInfo.getAmountItems();
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public List<CardConstraint> getConstraints() {
        return cardInfo.getConstraints();
    }

    public String getTip1() {
        // Returns "" only when the tip map itself is null; a map without the tip1 key gives null,
        // not "".
        return cardInfo.getTipMap() == null ? "" : cardInfo.getTipMap().get("tip1");
    }

    public String getTip2() {
        return cardInfo.getTipMap() == null ? "" : cardInfo.getTipMap().get("tip2");
    }

    public Map<String, String> getTipMap() {
        return cardInfo.getTipMap();
    }

    public String getTitle() {
        return title;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
