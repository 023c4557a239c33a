// Stand-in for Tencent GDT's SDK class, not the SDK's code.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();
    void onADShow();
    void onADClick();
    void onVideoComplete();
    void onADClose();
    void onError(AdError error);
}
