// Stand-in for Tencent GDT's SDK class, not the SDK's code.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();
    void onADExposure();
    void onADClicked();
    void onADClosed();
    void onNoAD(AdError error);
}
