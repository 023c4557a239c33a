package com.game.zw.listener;

/**
 * Told by the ad networks what the interstitial does. isAdTimeOut(true) means no ad came,
 * isAdTimeOut(false) that one did.
 */
public interface FullAdListener {
    void isAdTimeOut(boolean isTimeOut);

    void isGameRequest(boolean isGameRequest);

    void showSuccess();

    void close();
}
