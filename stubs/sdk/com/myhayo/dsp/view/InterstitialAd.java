// Stand-in for MaiYou's SDK class, not the SDK's code.
package com.myhayo.dsp.view;

import android.app.Activity;
import com.myhayo.dsp.listener.InterstitialListener;
import com.standin.StandIn;

public class InterstitialAd {
    private final String posId;
    private final InterstitialListener l;
    private boolean destroyed;

    public InterstitialAd(Activity activity, String posId, InterstitialListener listener) { this.posId = posId; l = listener; }

    public void loadAd() {
        StandIn.post(() -> {
            if (destroyed) return;
            if (!StandIn.fills(posId)) { l.onAdFailed("no placement id"); return; }
            l.onAdReady();
        });
    }

    /**
     * No ad is shown; show, finish and close fire at once on the main looper.
     */
    public void showAD() {
        StandIn.post(() -> {
            if (destroyed) return;
            l.onAdShow();
            l.onAdFinish();
            l.onAdClose();
        });
    }

    public void destroy() { destroyed = true; }
}
