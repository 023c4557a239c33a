// Stand-in for MaiYou's SDK class, not the SDK's code.
package com.myhayo.dsp.listener;

public interface BannerAdListener {
    void onAdReady();
    void onAdShow();
    void onAdClick();
    void onAdFinish();
    void onAdClose();
    void onAdFailed(String msg);
}
