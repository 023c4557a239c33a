// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

public interface AdvanceRewardVideoListener {
    void onAdLoaded(AdvanceRewardVideoItem item);
    void onVideoCached();
    void onAdShow();
    void onAdClicked();
    void onVideoComplete();
    void onAdReward();
    void onAdClose();
    void onAdFailed();
}
