// Stand-in for TouTiao's SDK class, not the SDK's code.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import com.standin.StandIn;

/**
 * No network is used: any non-blank codeId fills, and callbacks arrive on the main looper, where
 * the real SDK requests ads from its servers.
 */
public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        String id = slot.getCodeId();
        StandIn.post(() -> {
            if (StandIn.fills(id)) listener.onSplashAdLoad(new TTSplashAd(id));
            else listener.onError(4001, "no splash codeId");
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot.getCodeId(), listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot.getCodeId(), listener);
    }

    private void loadExpressAd(String id, NativeExpressAdListener listener) {
        StandIn.post(() -> {
            if (StandIn.fills(id)) listener.onNativeExpressAdLoad(new TTNativeExpressAd(id));
            else listener.onError(4001, "no express codeId");
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String id = slot.getCodeId();
        StandIn.post(() -> {
            if (StandIn.fills(id)) listener.onRewardVideoAdLoad(new RewardVideo());
            else listener.onError(4001, "no reward video codeId");
        });
    }

    private static class RewardVideo implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

        @Override
        public void showRewardVideoAd(Activity activity) {
            // No video plays: show, completion, a verified reward of 1 and close fire at once.
            StandIn.post(() -> {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "", 0, "");
                listener.onAdClose();
            });
        }
    }
}
