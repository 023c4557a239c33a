package com.game.zw.listener;

/**
 * Told by the ad networks what the splash ad does: jump() ends the splash, cancelTimer() stops the
 * splash's own time-out after a click, showSuccess() marks the splash as shown.
 */
public interface OpenAdListener {
    void jump();

    void cancelTimer();

    void showSuccess();
}
