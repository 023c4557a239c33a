// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

import android.app.Activity;
import android.view.ViewGroup;
import com.advance.model.SdkSupplier;
import com.standin.StandIn;

public class AdvanceBanner {
    private final ViewGroup container;
    private final String adspotId;
    private AdvanceBannerListener l;
    private boolean destroyed;

    public AdvanceBanner(Activity activity, ViewGroup container, String adspotId) {
        this.container = container; this.adspotId = adspotId;
    }

    public AdvanceBanner setCsjExpressViewAcceptedSize(int w, int h) { return this; }
    public AdvanceBanner setRefreshInterval(int v) { return this; }
    public AdvanceBanner setAdListener(AdvanceBannerListener v) { l = v; return this; }
    public AdvanceBanner enableStrategyCache(boolean v) { return this; }
    public AdvanceBanner setDefaultSdkSupplier(SdkSupplier v) { return this; }

    /**
     * Whether an ad fills depends only on adspotId; the setters above are ignored here, though the
     * SDK applies them.
     */
    public void loadAd() {
        StandIn.post(() -> {
            if (destroyed) return;
            if (!StandIn.fills(adspotId)) { l.onAdFailed(); return; }
            StandIn.show(container, "YiXuan banner");
            l.onAdShow();
        });
    }

    public void destroy() { destroyed = true; }
}
