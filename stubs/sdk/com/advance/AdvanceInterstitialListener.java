// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

public interface AdvanceInterstitialListener {
    void onAdReady();
    void onAdShow();
    void onAdClicked();
    void onAdClose();
    void onAdFailed();
}
