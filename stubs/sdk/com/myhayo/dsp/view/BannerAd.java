// Stand-in for MaiYou's SDK class, not the SDK's code.
package com.myhayo.dsp.view;

import android.app.Activity;
import android.widget.FrameLayout;
import com.myhayo.dsp.listener.BannerAdListener;
import com.standin.StandIn;

public class BannerAd extends FrameLayout {
    private final BannerAdListener l;
    private boolean destroyed;

    public BannerAd(Activity activity, BannerAdListener listener) { super(activity); l = listener; }

    /**
     * Any non-blank posId fills without a network request, and a placeholder view is added.
     */
    public void loadBanner(String posId) {
        StandIn.post(() -> {
            if (destroyed) return;
            if (!StandIn.fills(posId)) { l.onAdFailed("no placement id"); return; }
            l.onAdReady();
            StandIn.show(this, "MaiYou banner");
            l.onAdShow();
        });
    }

    public void destroy() { destroyed = true; removeAllViews(); }
}
