// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.advance.model.SdkSupplier;
import com.standin.StandIn;

public class AdvanceSplash {
    private final String adspotId;
    private final ViewGroup container;
    private AdvanceSplashListener l;

    public AdvanceSplash(Activity activity, String adspotId, ViewGroup container, TextView skipView) {
        this.adspotId = adspotId; this.container = container;
    }

    public AdvanceSplash setSkipText(String v) { return this; }
    public AdvanceSplash setCsjAcceptedSize(int w, int h) { return this; }
    public AdvanceSplash setAdListener(AdvanceSplashListener v) { l = v; return this; }
    public AdvanceSplash enableStrategyCache(boolean v) { return this; }
    public AdvanceSplash setDefaultSdkSupplier(SdkSupplier v) { return this; }

    /**
     * Loaded, shown and time over come at once; the SDK's time over only follows its countdown.
     */
    public void loadAd() {
        StandIn.post(() -> {
            if (!StandIn.fills(adspotId)) { l.onAdFailed(); return; }
            l.onSdkSelected("1");
            l.onAdLoaded();
            StandIn.show(container, "YiXuan splash");
            l.onAdShow();
            l.onAdTimeOver();
        });
    }
}
