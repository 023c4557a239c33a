// Stand-in for MaiYou's SDK class, not the SDK's code.
package com.myhayo.dsp.listener;

public interface SplashAdListener {
    void onAdReady();
    void onAdShow();
    void onAdExposure();
    void onAdClick();
    void onAdFinish();
    void onAdClose();
    void onAdFailed(String msg);
}
