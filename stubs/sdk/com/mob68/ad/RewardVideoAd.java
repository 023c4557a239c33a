// Stand-in for FeiMa's SDK class, not the SDK's code.
package com.mob68.ad;

import android.app.Activity;
import com.mob68.ad.listener.IRewardVideoAdListener;
import com.standin.StandIn;
import java.util.HashMap;

public class RewardVideoAd {
    private final IRewardVideoAdListener l;
    private boolean ready;

    public RewardVideoAd(Activity activity, String appId, String posId, String appKey, IRewardVideoAdListener listener) {
        l = listener;
        StandIn.post(() -> {
            if (!StandIn.fills(posId)) { l.onAdFailed("no placement id"); return; }
            ready = true;
            l.onAdPreSuccess();
            l.onAdSuccess();
        });
    }

    public boolean isReady() { return ready; }

    /**
     * posId is ignored and no video plays; all callbacks, with an empty reward map, fire at once.
     */
    public void showAd(String posId) {
        ready = false;
        StandIn.post(() -> {
            l.onVideoPlayStart();
            l.onVideoPlayComplete();
            l.onReward(new HashMap<>());
            l.onLandingPageOpen();
            l.onVideoPlayClose(0);
            l.onLandingPageClose();
        });
    }
}
