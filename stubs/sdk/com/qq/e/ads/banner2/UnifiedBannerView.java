// Stand-in for Tencent GDT's SDK class, not the SDK's code.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import com.qq.e.comm.util.AdError;
import com.standin.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Any non-blank posId fills locally and gets a placeholder, whose clicks are never reported.
     */
    public void loadAD() {
        StandIn.post(() -> {
            if (!StandIn.fills(posId)) {
                listener.onNoAD(new AdError(4001, "no banner posId"));
                return;
            }
            StandIn.show(this, "GDT banner " + posId);
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() { removeAllViews(); }
}
