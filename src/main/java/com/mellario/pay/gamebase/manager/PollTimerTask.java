package com.mellario.pay.gamebase.manager;

import java.util.TimerTask;

/**
 * 轮询定时器的Task.
 */
final class PollTimerTask extends TimerTask {
    private GameBasePayCtrlServiceManager manager;
    
    PollTimerTask(GameBasePayCtrlServiceManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void run() {
        this.manager.stopPolling();
        this.manager.finishPayment(101, true, 0);
    }
}
