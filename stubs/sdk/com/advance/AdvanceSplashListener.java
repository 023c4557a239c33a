// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

public interface AdvanceSplashListener {
    void onSdkSelected(String id);
    void onAdLoaded();
    void onAdShow();
    void onAdClicked();
    void onAdSkip();
    void onAdTimeOver();
    void onAdFailed();
}
