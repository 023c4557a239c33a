package com.game.zw.listener;

/**
 * Told by the ad networks what the reward video does. isAdTimeOut(true) means no ad came,
 * isAdTimeOut(false) that one did.
 */
public interface VideoAdListener {
    void showSuccess();

    void isAdTimeOut(boolean isTimeOut);

    void close();
}
