// Stand-in for Tencent GDT's SDK class, not the SDK's code.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded();
    void onADPresent();
    void onADClicked();
    void onADDismissed();
    void onNoAD(AdError error);
}
