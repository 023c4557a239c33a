// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

import android.app.Activity;
import com.advance.model.SdkSupplier;
import com.standin.StandIn;

public class AdvanceRewardVideo {
    private final String adspotId;
    private AdvanceRewardVideoListener l;

    public AdvanceRewardVideo(Activity activity, String adspotId) { this.adspotId = adspotId; }

    public AdvanceRewardVideo setCsjImageAcceptedSize(int w, int h) { return this; }
    public AdvanceRewardVideo setCsjRewardName(String v) { return this; }
    public AdvanceRewardVideo setCsjRewardAmount(int v) { return this; }
    public AdvanceRewardVideo setCsjUserId(String v) { return this; }
    public AdvanceRewardVideo setOrientation(int v) { return this; }
    public AdvanceRewardVideo enableStrategyCache(boolean v) { return this; }
    public AdvanceRewardVideo setDefaultSdkSupplier(SdkSupplier v) { return this; }
    public AdvanceRewardVideo setAdListener(AdvanceRewardVideoListener v) { l = v; return this; }

    public void loadAd() {
        StandIn.post(() -> {
            if (!StandIn.fills(adspotId)) { l.onAdFailed(); return; }
            l.onAdLoaded(new AdvanceRewardVideoItem() {
                public String getSdkId() { return "1"; }

                // The whole playback, reward included, is reported at once with nothing shown; the
                // SDK reports these while the video plays and once it is closed.
                public void showAd() {
                    StandIn.post(() -> {
                        l.onAdShow();
                        l.onVideoComplete();
                        l.onAdReward();
                        l.onAdClose();
                    });
                }
            });
            l.onVideoCached();
        });
    }
}
