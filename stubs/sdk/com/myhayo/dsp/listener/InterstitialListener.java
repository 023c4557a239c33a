// Stand-in for MaiYou's SDK class, not the SDK's code.
package com.myhayo.dsp.listener;

public interface InterstitialListener {
    void onAdReady();
    void onAdShow();
    void onAdClick();
    void onAdFinish();
    void onAdClose();
    void onAdFailed(String msg);
}
