/*
 * Describes one selectable payment card or channel as shown to the user: title, description, icon,
 * tips, allowed amounts, constraints and nested child entries of the same type, so entries form a
 * tree. Every list and the tip map start empty rather than null, but the setters store whatever
 * they get, including null, so that guarantee lasts only until a setter replaces them. getTip
 * reads the tip map with a fallback value. The other members store and return values, and the
 * getters hand out the live collections, so callers that modify them change this object.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardInfo implements Serializable {
    public static final int CARD_TYPE_INDEX_UNION_PAY = 50;
    public static final String CARD_NAME_ZHI_FU_BAO = "zhi-fu-bao";
    public static final String CARD_NAME_UNION_PAY = "yin-lian";
    public static final String CARD_NAME_MAP_PAO = "mao-pao";
    private static final long serialVersionUID = -2223977625043704188L;

    /**
     * 面值列表
     */
    private List<Integer> amountItems = new ArrayList<Integer>();

    /**
     * 车型列表
     */
    private List<Integer> carTypeItems = new ArrayList<Integer>();

    public static final String CARD_PWD_TIP = "cardPwdTip";
    public static final String CARD_NUM_TIP = "cardNumTip";

    /**
     * Accessors are getkItems/setkItems, so bean tools name the property kItems.
     */
    private List<Integer> kItems = new ArrayList<Integer>();
    /**
     * Starts at 0 and useDefaultAmount starts false; the two are set separately, and nothing
     * checks that defaultAmount appears in amountItems.
     */
    private int defaultAmount = 0;// 具体面值

    private boolean useDefaultAmount = false;
    /**
     * 约束
     */
    private List<CardConstraint> constraints = new ArrayList<CardConstraint>();

    /**
     * 手机卡 ict 话费余额
     */
    private int cardIndex;

    /**
     * 小图标url
     */
    private String smallImageUrl;

    /**
     * 提交时显示信息
     */
    private String commitTip;

    private String title;

    /**
     *手机卡 ict 话费余额
     */
    private String type;

    private String desc;

    /**
     * getTip looks keys up here, and CardInfoMenu reads its tip1 and tip2 entries directly.
     */
    private Map<String, String> tipMap = new HashMap<String, String>();

    /**
     * Entries of the same type, so a menu can nest to any depth; starts as an empty list.
     */
    private List<CardInfo> children = new ArrayList<CardInfo>();

    /**
     * The only flag here that defaults to true.
     */
    private boolean needAmount = true;

    /**
     * @return the amountItems
     */
    public List<Integer> getAmountItems() {
        // Returns the live list, so items added by a caller become part of this object; null only
        // after setAmountItems(null).
        return amountItems;
    }

    /**
     * @return the carTypeItems
     */
    public List<Integer> getCarTypeItems() {
        return carTypeItems;
    }

    /**
     * @return the cardIndex
     */
    public int getCardIndex() {
        return cardIndex;
    }

    /**
     * @return the children
     */
    public List<CardInfo> getChildren() {
        return children;
    }

    /**
     * @return the commitTip
     */
    public String getCommitTip() {
        return commitTip;
    }

    /**
     * @return the constraints
     */
    public List<CardConstraint> getConstraints() {
        return constraints;
    }

    /**
     * @return the defaultAmount
     */
    public int getDefaultAmount() {
        return defaultAmount;
    }

    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @return the needAmount
     */
    public boolean getNeedAmount() {
        return needAmount;
    }

    /**
     * @return the smallImageUrl
     */
    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getTip(String key, String defaultTip) {
        // Uses containsKey rather than a null check, so a key mapped to null returns null instead
        // of defaultTip. Example: with tipMap {"cardPwdTip" -> "x"}, getTip("cardPwdTip", "d") gives "x"
        // and getTip("other", "d") gives "d". After setTipMap(null) this line throws
        // NullPointerException.
        if (this.tipMap.containsKey(key))
            return this.tipMap.get(key);
        return defaultTip;
    }

    /**
     * @return the tipMap
     */
    public Map<String, String> getTipMap() {
        return tipMap;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the useDefaultAmount
     */
    public boolean getUseDefaultAmount() {
        return useDefaultAmount;
    }

    /**
     * @return the kItems
     */
    public List<Integer> getkItems() {
        return kItems;
    }

    /**
     * @param amountItems
     *            the amountItems to set
     */
    public void setAmountItems(List<Integer> amountItems) {
        this.amountItems = amountItems;
    }

    /**
     * @param carTypeItems
     *            the carTypeItems to set
     */
    public void setCarTypeItems(List<Integer> carTypeItems) {
        this.carTypeItems = carTypeItems;
    }

    /**
     * @param cardIndex
     *            the cardIndex to set
     */
    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    /**
     * @param children
     *            the children to set
     */
    public void setChildren(List<CardInfo> children) {
        // Stores the given list itself; passing null replaces the empty default with null.
        this.children = children;
    }

    /**
     * @param commitTip
     *            the commitTip to set
     */
    public void setCommitTip(String commitTip) {
        this.commitTip = commitTip;
    }

    /**
     * @param constraints
     *            the constraints to set
     */
    public void setConstraints(List<CardConstraint> constraints) {
        this.constraints = constraints;
    }

    /**
     * @param defaultAmount
     *            the defaultAmount to set
     */
    public void setDefaultAmount(int defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    /**
     * @param desc
     *            the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @param needAmount
     *            the needAmount to set
     */
    public void setNeedAmount(boolean needAmount) {
        this.needAmount = needAmount;
    }

    /**
     * @param smallImageUrl
     *            the smallImageUrl to set
     */
    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    /**
     * @param tipMap
     *            the tipMap to set
     */
    public void setTipMap(Map<String, String> tipMap) {
        // Keeps the caller's map reference; getTip then reads that same map.
        this.tipMap = tipMap;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param useDefaultAmount
     *            the useDefaultAmount to set
     */
    public void setUseDefaultAmount(boolean useDefaultAmount) {
        this.useDefaultAmount = useDefaultAmount;
    }

    /**
     * @param kItems
     *            the kItems to set
     */
    public void setkItems(List<Integer> kItems) {
        this.kItems = kItems;
    }

}
