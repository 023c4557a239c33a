// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

public interface AdvanceRewardVideoItem {
    String getSdkId();
    void showAd();
}
