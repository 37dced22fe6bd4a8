/*
 * Request body for a balance-channel payment: the device profile inherited from TerminalInfo plus
 * the payment id, the phone number to charge and a list of split-package entries. TerminalInfo
 * itself does not implement Serializable, so under Java serialization only gameBaseInfos, payId
 * and userId are written and the inherited device fields come back at their defaults.
 */
package com.mellario.payment.android.model.gamebase;

import com.mellario.payment.android.model.common.TerminalInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Payment web api GameBasePayInfo
 */
public class GameBasePayInfo extends TerminalInfo implements Serializable {
    /**
     * Must stay unchanged, or serialized forms written earlier fail to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6510170103591354836L;

    /** 分包信息 */
    private List<GameBaseListInfo> gameBaseInfos;

    /** 唯一标识一次支付 */
    private String payId;

    /** 充值手机号 */
    private String userId;

    /**
     * @return the gameBaseInfos
     */
    public List<GameBaseListInfo> getGameBaseInfos() {
        // Returns the live list, not a copy; null until set.
        return gameBaseInfos;
    }

    /**
     * @return the payId
     */
    public String getPayId() {
        return payId;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param gameBaseInfos
     *            the gameBaseInfos to set
     */
    public void setGameBaseInfos(List<GameBaseListInfo> gameBaseInfos) {
        this.gameBaseInfos = gameBaseInfos;
    }

    /**
     * @param payId
     *            the payId to set
     */
    public void setPayId(String payId) {
        this.payId = payId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Puts this class's fields first, then the inherited TerminalInfo text inside the same
        // outer brackets.
        return "GameBasePayInfo [gameBaseInfos=" + gameBaseInfos + ", payId=" + payId + ", userId=" + userId + ",  " + super.toString() + "]";
    }

}
