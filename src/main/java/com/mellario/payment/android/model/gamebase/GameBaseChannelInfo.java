package com.mellario.payment.android.model.gamebase;

import java.io.Serializable;
import java.util.List;

/**
 * Payment web api GameBaseChannelInfo: what a channel answer carries for the balance method
 */
public class GameBaseChannelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 分包信息 */
    private List<GameBaseListInfo> gameBaseInfos;

    /** 充值手机号 */
    private String userId;

    /** 查询支付结果的间隔(秒) */
    private int pollInterval;

    /** 等待支付结果的时限(秒) */
    private int timeout;

    /**
     * @return the gameBaseInfos
     */
    public List<GameBaseListInfo> getGameBaseInfos() {
        return gameBaseInfos;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @return the pollInterval
     */
    public int getPollInterval() {
        return pollInterval;
    }

    /**
     * @return the timeout
     */
    public int getTimeout() {
        return timeout;
    }
}
