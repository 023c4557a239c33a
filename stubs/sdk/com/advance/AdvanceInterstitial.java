// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

import android.app.Activity;
import com.advance.model.SdkSupplier;
import com.standin.StandIn;

public class AdvanceInterstitial {
    private final String adspotId;
    private AdvanceInterstitialListener l;

    public AdvanceInterstitial(Activity activity, String adspotId) { this.adspotId = adspotId; }

    public AdvanceInterstitial setCsjExpressViewAcceptedSize(int w, int h) { return this; }
    public AdvanceInterstitial setAdListener(AdvanceInterstitialListener v) { l = v; return this; }
    public AdvanceInterstitial setDefaultSdkSupplier(SdkSupplier v) { return this; }

    public void loadAd() {
        StandIn.post(() -> {
            if (!StandIn.fills(adspotId)) { l.onAdFailed(); return; }
            l.onAdReady();
        });
    }

    /**
     * The show and the close are reported at once with nothing on screen; the SDK reports the
     * close only when the ad is dismissed.
     */
    public void show() {
        StandIn.post(() -> {
            l.onAdShow();
            l.onAdClose();
        });
    }
}
