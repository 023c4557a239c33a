// Stand-in for Kuaishou's SDK class, not the SDK's code.
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;
import java.util.List;

public interface IAdRequestManager {
    void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
