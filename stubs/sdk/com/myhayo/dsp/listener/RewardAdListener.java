// Stand-in for MaiYou's SDK class, not the SDK's code.
package com.myhayo.dsp.listener;

public interface RewardAdListener {
    void onAdReady();
    void onVideoCached();
    void onAdShow();
    void onAdClick();
    void onAdVideoComplete();
    void onAdFinish();
    void onAdClose();
    void onAdFailed(String msg);
}
