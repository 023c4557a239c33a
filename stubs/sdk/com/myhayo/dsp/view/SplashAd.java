// Stand-in for MaiYou's SDK class, not the SDK's code.
package com.myhayo.dsp.view;

import android.app.Activity;
import android.view.ViewGroup;
import com.myhayo.dsp.listener.SplashAdListener;
import com.standin.StandIn;

public class SplashAd {
    private final String posId;
    private final SplashAdListener l;

    public SplashAd(Activity activity, String posId, SplashAdListener listener) { this.posId = posId; l = listener; }

    public void loadInitial(ViewGroup container) {
        StandIn.post(() -> {
            if (!StandIn.fills(posId)) { l.onAdFailed("no placement id"); return; }
            l.onAdReady();
            StandIn.show(container, "MaiYou splash");
            l.onAdShow();
            l.onAdExposure();
            // Finish fires right after exposure, with no countdown as a real splash has.
            l.onAdFinish();
        });
    }
}
