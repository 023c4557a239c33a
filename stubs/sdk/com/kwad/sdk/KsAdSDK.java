// Stand-in for Kuaishou's SDK class, not the SDK's code.
package com.kwad.sdk;

import android.app.Activity;
import android.content.Context;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.standin.StandIn;
import java.util.Collections;

public class KsAdSDK {
    private static Context context;
    private static SdkConfig config;

    public static void init(Context c, SdkConfig cfg) { context = c; config = cfg; }

    public static IAdRequestManager getAdManager() {
        return (scene, cb) -> StandIn.post(() -> {
            if (scene == null || !StandIn.fills(scene.posId)) { cb.onError(-1, "no placement id"); return; }
            cb.onRewardVideoAdLoad(Collections.singletonList(new Ad()));
        });
    }

    private static final class Ad implements KsRewardVideoAd {
        private RewardAdInteractionListener l;

        /**
         * Always true in this stub.
         */
        public boolean isAdEnable() { return true; }
        public void setRewardAdInteractionListener(RewardAdInteractionListener v) { l = v; }

        /**
         * Nothing plays and videoConfig is ignored; start, end, reward and dismiss fire at once.
         */
        public void showRewardVideoAd(Activity activity, Object videoConfig) {
            StandIn.post(() -> {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onRewardVerify();
                l.onPageDismiss();
            });
        }
    }
}
