/*
 * Runs the TouTiao ads through the com.bytedance open ad SDK. initWithApplication must come first,
 * because it reads the ids and starts the SDK. The splash needs the app activity, and the other
 * ads need the game activity. Each load reports start, fail, success, show and click statistics
 * under the network label. On a failure the ad type goes to AdsManager.nextAds, which asks the
 * next network. On a show, showAdSuccess resets that type's failure count, and the event is passed
 * to ElvariaAdManager's static listeners.
 */
package com.game.zw.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.game.zw.network.BusinessSystem;

import java.util.Map;

/**
 * TouTiao network: splash on the app activity, banner, interaction ad and reward video on the game
 * activity. A failure hands the slot to AdsManager.nextAds.
 */
public class TTADManager {
    private static String TAG = "TTADManager";
    /**
     * The network label sent with every statistic.
     */
    private static String NAME = "TT";
    private static TTADManager instance;

    /**
     * Ad loaders are built from these activities: the app activity for the splash, the game
     * activity for everything else.
     */
    private Activity mAppActivity;
    private Activity mGameActivity;

    /**
     * These ids come from the map given to initWithApplication; a missing key leaves the id null.
     */
    private String appId;
    private String appName;
    private String openId;
    private String bannerId;
    private String fullId;
    private String videoId;

    /**
     * This is the container of the last banner request, so the next request and the destroy call
     * clear the same views.
     */
    private ViewGroup mBannerContainer;

    // a splash click that may take the player out of the app, and the stop that followed it
    private boolean isSplashClicked = false;
    /**
     * The flag is set only when a stop follows a splash click; ttOnResume reads it.
     */
    private boolean isLeftBySplash = false;

    public static TTADManager getInstance() {
        if (instance == null) {
            instance = new TTADManager();
        }
        return instance;
    }

    /**
     * Every key is defined in ElvariaAdManager. TTAdSdk.init runs here, so this must be called
     * before any load.
     */
    protected void initWithApplication(Application app, Map<String, String> adsIDs) {
        appId = adsIDs.get(ElvariaAdManager.key_appId);
        appName = adsIDs.get(ElvariaAdManager.key_appName);
        openId = adsIDs.get(ElvariaAdManager.key_openId);
        bannerId = adsIDs.get(ElvariaAdManager.key_bannerId);
        fullId = adsIDs.get(ElvariaAdManager.key_fullId);
        videoId = adsIDs.get(ElvariaAdManager.key_videoId);
        TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .build());
    }

    protected void initWithAppActivity(Activity activity) {
        mAppActivity = activity;
    }

    protected void initWithGameActivity(Activity activity) {
        mGameActivity = activity;
    }

    /**
     * Every statistic carries ElvariaAdManager.jxmId and this network's label.
     */
    private static void statistics(int status, int posType, String msg) {
        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, NAME, status, posType, msg);
    }

    /**
     * For example, error(3, "timeout") gives "error=3 -- timeout".
     */
    private static String error(int code, String message) {
        return "error=" + code + " -- " + message;
    }

    /**
     * The slot carries only the code id.
     */
    private static AdSlot adSlot(String codeId) {
        return new AdSlot.Builder().setCodeId(codeId).build();
    }

    /**
     * Both flags are reset before jump(), so a later stop and resume cannot end the splash a
     * second time.
     */
    private void splashEnd() {
        isSplashClicked = false;
        isLeftBySplash = false;
        ElvariaAdManager.mOpenAdListener.jump();
    }

    protected void showSplashAd(final RelativeLayout container) {
        statistics(ElvariaAdManager.status_start, ElvariaAdManager.posType_open, "");
        // A new splash starts with no click on record.
        isSplashClicked = false;
        isLeftBySplash = false;
        TTAdSdk.getAdManager().createAdNative(mAppActivity).loadSplashAd(adSlot(openId), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                statistics(ElvariaAdManager.status_fail, ElvariaAdManager.posType_open, error(code, message));
                // If every network fails, AdsManager gives up on the splash and calls jump()
                // itself.
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.OPEN);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                statistics(ElvariaAdManager.status_succ, ElvariaAdManager.posType_open, "");
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.OPEN);
                        ElvariaAdManager.mOpenAdListener.showSuccess();
                        statistics(ElvariaAdManager.status_show, ElvariaAdManager.posType_open, "");
                    }

                    @Override
                    public void onAdClicked() {
                        // the player may leave the app here: ttOnResume ends the splash then
                        isSplashClicked = true;
                        // The open listener's timer is stopped, so it cannot move on while the
                        // player is outside the app.
                        ElvariaAdManager.mOpenAdListener.cancelTimer();
                        statistics(ElvariaAdManager.status_click, ElvariaAdManager.posType_open, "");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.e(TAG, "Splash onAdSkip");
                        // A skip and the end of the countdown both finish the splash the same way.
                        splashEnd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.e(TAG, "Splash onAdTimeOver");
                        splashEnd();
                    }
                });
                ad.showIn(container);
            }
        });
    }

    /**
     * A stop with no splash click changes nothing.
     */
    protected void ttOnStop() {
        if (isSplashClicked)
            isLeftBySplash = true;
    }

    /**
     * An ordinary resume does nothing; only a return after a splash click ends the splash.
     */
    protected void ttOnResume() {
        if (isLeftBySplash) {
            Log.e(TAG, "back from the splash click");
            splashEnd();
        }
    }

    protected void loadBannerAd(ViewGroup bannerContainer) {
        statistics(ElvariaAdManager.status_start, ElvariaAdManager.posType_banner, "");
        // only one banner is kept: the old one goes first
        removeBanner();
        // The container is kept so that the render and any later removal act on it.
        mBannerContainer = bannerContainer;
        TTAdSdk.getAdManager().createAdNative(mGameActivity).loadBannerExpressAd(adSlot(bannerId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                statistics(ElvariaAdManager.status_fail, ElvariaAdManager.posType_banner, error(code, message));
                // The failed slot is cleared and marked as not shown before the next network is
                // asked.
                headLineBannerDestroy();
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.BANNER);
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                statistics(ElvariaAdManager.status_succ, ElvariaAdManager.posType_banner, "");
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.BANNER);
                        statistics(ElvariaAdManager.status_show, ElvariaAdManager.posType_banner, "");
                    }

                    @Override
                    public void onAdClicked() {
                        statistics(ElvariaAdManager.status_click, ElvariaAdManager.posType_banner, "");
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.e(TAG, "banner onAdDismiss");
                        headLineBannerDestroy();
                    }
                });
                ad.render(mBannerContainer);
            }
        });
    }

    /**
     * The container is null until the first banner request, and then nothing is removed.
     */
    private void removeBanner() {
        if (mBannerContainer != null)
            mBannerContainer.removeAllViews();
    }

    /*销毁广告*/
    public void headLineBannerDestroy() {
        removeBanner();
        // AdsManager is told that no banner shows, so its isShowBanner turns false.
        AdsManager.getInstance().setIsBannerShow(false);
    }

    protected void showInteractionAd() {
        statistics(ElvariaAdManager.status_start, ElvariaAdManager.posType_full, "");
        // The interstitial is an express ad shown over the game activity.
        TTAdSdk.getAdManager().createAdNative(mGameActivity).loadInteractionExpressAd(adSlot(fullId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                statistics(ElvariaAdManager.status_fail, ElvariaAdManager.posType_full, error(code, message));
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.FULL);
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                // When FullScreenAdUtils is the listener, this removes its pending time-out and
                // sends no event to the page.
                ElvariaAdManager.mFullAdListener.isAdTimeOut(false);
                // FullScreenAdUtils ignores this call.
                ElvariaAdManager.mFullAdListener.isGameRequest(false);
                statistics(ElvariaAdManager.status_succ, ElvariaAdManager.posType_full, "");
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // A shown ad resets the FULL failure count and ends the rotation round.
                        AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.FULL);
                        ElvariaAdManager.mFullAdListener.showSuccess();
                        statistics(ElvariaAdManager.status_show, ElvariaAdManager.posType_full, "");
                    }

                    @Override
                    public void onAdClicked() {
                        statistics(ElvariaAdManager.status_click, ElvariaAdManager.posType_full, "");
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.e(TAG, "Full onAdDismiss");
                        // A dismissed interstitial reaches the page as a "full" close event.
                        ElvariaAdManager.mFullAdListener.close();
                    }
                });
                ad.showInteractionExpressAd(mGameActivity);
            }
        });
    }

    protected void showRewardVideo() {
        statistics(ElvariaAdManager.status_start, ElvariaAdManager.posType_video, "");
        TTAdSdk.getAdManager().createAdNative(mGameActivity).loadRewardVideoAd(adSlot(videoId), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                statistics(ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, error(code, message));
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.VIDEO);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                statistics(ElvariaAdManager.status_succ, ElvariaAdManager.posType_video, "");
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.VIDEO);
                        // The show event goes to the page first; then isAdTimeOut(false) cancels
                        // the pending time-out.
                        ElvariaAdManager.mVideoAdListener.showSuccess();
                        ElvariaAdManager.mVideoAdListener.isAdTimeOut(false);
                        statistics(ElvariaAdManager.status_show, ElvariaAdManager.posType_video, "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        statistics(ElvariaAdManager.status_click, ElvariaAdManager.posType_video, "");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "RewardVideo onAdClose");
                        // A closed video reaches the page as a "video" close event.
                        ElvariaAdManager.mVideoAdListener.close();
                    }

                    // Completion, video errors, reward checks and skips report nothing, so the
                    // page hears only show and close.
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The video plays over the game activity, which initWithGameActivity must have
                // set.
                ad.showRewardVideoAd(mGameActivity);
            }
        });
    }
}
