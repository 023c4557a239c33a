// Stand-in for FeiMa's SDK class, not the SDK's code.
package com.mob68.ad.listener;

import java.util.HashMap;

public interface IRewardVideoAdListener {
    void onAdPreSuccess();
    void onAdSuccess();
    void onAdFailed(String msg);
    void onVideoPlayStart();
    void onAdClick(long n);
    void onVideoPlayComplete();
    void onVideoPlayError(String msg);
    void onReward(HashMap<String, String> reward);
    void onVideoPlayClose(long n);
    void onLandingPageOpen();
    void onLandingPageClose();
}
