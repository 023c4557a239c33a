// Stand-in for Kuaishou's SDK class, not the SDK's code.
package com.kwad.sdk.export.i;

import android.app.Activity;

public interface KsRewardVideoAd {
    boolean isAdEnable();
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);
    void showRewardVideoAd(Activity activity, Object videoConfig);

    interface RewardAdInteractionListener {
        void onVideoPlayStart();
        void onAdClicked();
        void onVideoPlayEnd();
        void onVideoPlayError(int code, int extra);
        void onRewardVerify();
        void onPageDismiss();
    }
}
