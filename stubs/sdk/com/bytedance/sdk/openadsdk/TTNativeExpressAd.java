// Stand-in for TouTiao's SDK class, not the SDK's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.ViewGroup;
import com.standin.StandIn;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdDismiss();
    }

    private final String codeId;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(String codeId) { this.codeId = codeId; }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }

    public void render(ViewGroup container) {
        StandIn.post(() -> {
            StandIn.show(container, "TouTiao banner " + codeId);
            listener.onAdShow();
        });
    }

    /**
     * Nothing is shown: show and dismiss fire straight away, where the real ad opens a dialog.
     */
    public void showInteractionExpressAd(Activity activity) {
        StandIn.post(() -> {
            listener.onAdShow();
            listener.onAdDismiss();
        });
    }
}
