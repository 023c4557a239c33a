// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

public interface AdvanceBannerListener {
    void onAdShow();
    void onAdClicked();
    void onDislike();
    void onAdFailed();
}
