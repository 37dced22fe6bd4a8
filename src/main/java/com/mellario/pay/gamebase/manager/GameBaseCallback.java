package com.mellario.pay.gamebase.manager;

import com.mellario.pay.common.util.JsonUtils;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.gamebase.GameBaseResponse;

/**
 * 读取话费余额服务器的应答并交给管理器.
 */
final class GameBaseCallback {
    private GameBasePayCtrlServiceManager manager;

    GameBaseCallback(GameBasePayCtrlServiceManager manager) {
        this.manager = manager;
    }

    /**
     * @param responseInfo
     *            支付请求或查询的应答; 出错或无法读取时交给管理器的是null
     */
    final void onResponse(ResponseInfo responseInfo) {
        GameBaseResponse response = null;
        if (responseInfo.getMsgCode() == 200) {
            response = (GameBaseResponse) JsonUtils.fromJson(
                    responseInfo.getResponseData(),
                    new GameBaseResponseType(this).getType());
        }
        this.manager.handleResponse(response);
    }
}
