// Stand-in for TouTiao's SDK class, not the SDK's code.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;
import com.standin.StandIn;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdSkip();
        void onAdTimeOver();
    }

    private final String codeId;
    private AdInteractionListener listener;

    TTSplashAd(String codeId) { this.codeId = codeId; }

    public void setSplashInteractionListener(AdInteractionListener l) { listener = l; }

    public void showIn(ViewGroup container) {
        StandIn.post(() -> {
            StandIn.show(container, "TouTiao splash " + codeId);
            listener.onAdShow();
            // Time-over fires right after show, with no countdown as a real splash has.
            listener.onAdTimeOver();
        });
    }
}
