// Stand-in for Tencent GDT's SDK class, not the SDK's code.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.comm.util.AdError;
import com.standin.StandIn;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (StandIn.fills(posId)) listener.onADReceive();
            else listener.onNoAD(new AdError(4001, "no interstitial posId"));
        });
    }

    public void showAsPopupWindow() {
        StandIn.post(() -> {
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    /**
     * The activity is ignored; as in the popup form, only exposure and close fire.
     */
    public void showFullScreenAD(Activity activity) { showAsPopupWindow(); }
}
