// Stand-in for Tencent GDT's SDK class, not the SDK's code.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();
    void onADExposure();
    void onADClicked();
    void onNoAD(AdError error);
}
