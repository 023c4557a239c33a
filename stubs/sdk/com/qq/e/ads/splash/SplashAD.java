// Stand-in for Tencent GDT's SDK class, not the SDK's code.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.qq.e.comm.util.AdError;
import com.standin.StandIn;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    /**
     * The skip view is ignored.
     */
    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandIn.post(() -> {
            if (!StandIn.fills(posId)) {
                listener.onNoAD(new AdError(4001, "no splash posId"));
                return;
            }
            StandIn.show(container, "GDT splash " + posId);
            listener.onADLoaded();
            listener.onADPresent();
            // Dismissed fires straight after present, with no display time.
            listener.onADDismissed();
        });
    }
}
