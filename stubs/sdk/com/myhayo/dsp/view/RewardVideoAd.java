// Stand-in for MaiYou's SDK class, not the SDK's code.
package com.myhayo.dsp.view;

import android.app.Activity;
import com.myhayo.dsp.listener.RewardAdListener;
import com.standin.StandIn;

public class RewardVideoAd {
    private final RewardAdListener l;

    public RewardVideoAd(Activity activity, String posId, RewardAdListener listener) {
        l = listener;
        StandIn.post(() -> {
            if (!StandIn.fills(posId)) { l.onAdFailed("no placement id"); return; }
            l.onAdReady();
            l.onVideoCached();
        });
    }

    /**
     * No video plays; all four callbacks fire back to back.
     */
    public void showRewardVideo() {
        StandIn.post(() -> {
            l.onAdShow();
            l.onAdVideoComplete();
            l.onAdFinish();
            l.onAdClose();
        });
    }
}
