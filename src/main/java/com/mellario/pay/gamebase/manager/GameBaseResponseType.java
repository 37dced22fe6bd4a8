package com.mellario.pay.gamebase.manager;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.gamebase.GameBaseResponse;

/**
 * GameBaseResponse的类型,基于Gson中的TypeToken
 */
final class GameBaseResponseType extends TypeToken<GameBaseResponse> {

    private GameBaseCallback callback;
    
    GameBaseResponseType(GameBaseCallback callback) {
        this.callback = callback;
    }
}
