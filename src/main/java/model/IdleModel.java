/*
 * Idle ModelState in which entering, each update tick and exiting only log the same line under the
 * IdleModel tag.
 */
package model;

import util.Logger;

/**
 *  空闲状态
 */
public class IdleModel implements ModelState{
    private static final String TAG="IdleModel";

    @Override
    public void onEnter() {
        Logger.log(TAG,"current model is idle,do nothing");
    }

    @Override
    public void onUpdate(long dt) {
        Logger.log(TAG,"current model is idle,do nothing");
    }

    @Override
    public void onExit() {
        Logger.log(TAG,"current model is idle,do nothing");
    }
}
