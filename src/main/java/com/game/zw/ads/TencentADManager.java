/*
 * Wraps the Tencent GDT SDK for the splash, banner, interstitial and reward-video slots.
 * initWithApplication reads the slot ids and starts the SDK. The two activity setters store the
 * activities the show methods build their ads on, so they must be called before any show or load
 * method. Each show or load method reports a start event and builds the SDK object. That object's
 * callbacks report success, display, click and failure through statistics, and tell AdsManager and
 * the slot's ElvariaAdManager listener. The interstitial and reward video are displayed as soon as
 * they load, so one call both loads and shows them.
 */
package com.game.zw.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.zw.network.BusinessSystem;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Tencent GDT network: splash on the app activity, banner, interstitial and reward video on the
 * game activity. A failure hands the slot to AdsManager.nextAds.
 */
public class TencentADManager {
    private static String TAG = "TencentADManager";
    private static String NAME = "TENCENT";
    private static TencentADManager instance;

    private Activity mAppActivity;
    private Activity mGameActivity;

    private String appId;
    private String openId;
    private String bannerId;
    private String fullId;
    private String videoId;

    private ViewGroup mBannerContainer;
    private UnifiedBannerView mBannerView;
    private UnifiedInterstitialAD mInterstitialAD;
    private RewardVideoAD mRewardVideoAD;

    /**
     * Creates the single instance on the first call. The banner view and the interstitial and
     * video objects are therefore shared by every caller.
     */
    public static TencentADManager getInstance() {
        if (instance == null) {
            instance = new TencentADManager();
        }
        return instance;
    }

    /**
     * Reads the five slot ids by the ElvariaAdManager keys; a key missing from the map leaves that
     * id null. Only appId goes to the SDK here. The other ids are used when each slot's ad object
     * is built, so changing them needs another call to this method.
     */
    protected void initWithApplication(Application app, Map<String, String> adsIDs) {
        appId = adsIDs.get(ElvariaAdManager.key_appId);
        openId = adsIDs.get(ElvariaAdManager.key_openId);
        bannerId = adsIDs.get(ElvariaAdManager.key_bannerId);
        fullId = adsIDs.get(ElvariaAdManager.key_fullId);
        videoId = adsIDs.get(ElvariaAdManager.key_videoId);
        GDTADManager.getInstance().initWith(app, appId);
    }

    protected void initWithAppActivity(Activity activity) {
        mAppActivity = activity;
    }

    protected void initWithGameActivity(Activity activity) {
        mGameActivity = activity;
    }

    /**
     * Every event carries NAME, so BusinessSystem can tell this network's events from the others'
     * in its log line and its post.
     */
    private static void statistics(int status, int posType, String msg) {
        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, NAME, status, posType, msg);
    }

    /**
     * Builds the failure text that goes into the statistics message, e.g. code 100 with message
     * "no fill" gives "error=100 -- no fill".
     */
    private static String error(AdError adError) {
        return "error=" + adError.getErrorCode() + " -- " + adError.getErrorMsg();
    }

    /**
     * Builds the splash on mAppActivity, so initWithAppActivity must have run. fetchAndShowIn
     * loads the ad and shows it in the container in one step, and skipView is handed to the SDK
     * along with it.
     */
    protected void showSplashAd(RelativeLayout container, final TextView skipView) {
        statistics(ElvariaAdManager.status_start, ElvariaAdManager.posType_open, "");
        SplashAD splashAD = new SplashAD(mAppActivity, skipView, openId, new SplashADListener() {
            @Override
            public void onADLoaded() {
                statistics(ElvariaAdManager.status_succ, ElvariaAdManager.posType_open, "");
            }

            @Override
            public void onADPresent() {
                // the skip view shows only once the ad is on screen
                if (skipView != null)
                    skipView.setVisibility(View.VISIBLE);
                // AdsManager marks the slot as shown before the listener hears of it. For
                // AppActivity, showSuccess sets isShown, so its own time-out no longer opens the
                // game.
                AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.OPEN);
                ElvariaAdManager.mOpenAdListener.showSuccess();
                statistics(ElvariaAdManager.status_show, ElvariaAdManager.posType_open, "");
            }

            @Override
            public void onADClicked() {
                ElvariaAdManager.mOpenAdListener.cancelTimer();
                statistics(ElvariaAdManager.status_click, ElvariaAdManager.posType_open, "");
            }

            @Override
            public void onADDismissed() {
                Log.e(TAG, "Splash onADDismissed");
                // The end of the splash goes to the listener's jump(); in AppActivity that opens
                // the game once and finishes the splash.
                ElvariaAdManager.mOpenAdListener.jump();
            }

            @Override
            public void onNoAD(AdError adError) {
                statistics(ElvariaAdManager.status_fail, ElvariaAdManager.posType_open, error(adError));
                // The listener is not told of the failure. If no later network shows an ad,
                // AppActivity's time-out is what opens the game.
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.OPEN);
            }
        });
        splashAD.fetchAndShowIn(container);
    }

    /**
     * The size and rule go into RelativeLayout.LayoutParams, so the rule (a RelativeLayout verb
     * such as ALIGN_PARENT_BOTTOM) only takes effect when the container is a RelativeLayout.
     */
    protected void showUnifiedBanner(ViewGroup bannerContainer, int width, int height, int rule) {
        statistics(ElvariaAdManager.status_start, ElvariaAdManager.posType_banner, "");
        // only one banner is kept: the old one goes first
        removeBanner();
        // Kept so that removeBanner can clear this container on the next show or on destroy.
        mBannerContainer = bannerContainer;
        mBannerView = new UnifiedBannerView(mGameActivity, bannerId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                statistics(ElvariaAdManager.status_succ, ElvariaAdManager.posType_banner, "");
            }

            @Override
            public void onADExposure() {
                AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.BANNER);
                statistics(ElvariaAdManager.status_show, ElvariaAdManager.posType_banner, "");
            }

            @Override
            public void onADClicked() {
                statistics(ElvariaAdManager.status_click, ElvariaAdManager.posType_banner, "");
            }

            @Override
            public void onNoAD(AdError adError) {
                statistics(ElvariaAdManager.status_fail, ElvariaAdManager.posType_banner, error(adError));
                // The failed view is removed and the banner flag cleared before the slot moves on,
                // so the next network starts with an empty container.
                tencentBannerDestroy();
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.BANNER);
            }
        });
        // the banner gets the given size and anchor; the container keeps its own size
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        bannerContainer.addView(mBannerView, params);
        // Loading starts only after the view is in the container.
        mBannerView.loadAD();
    }

    /**
     * removeAllViews clears every child of the container, not only the banner view. Both null
     * checks let this run before any banner was ever shown.
     */
    private void removeBanner() {
        if (mBannerContainer != null)
            mBannerContainer.removeAllViews();
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    /*销毁广告*/
    public void tencentBannerDestroy() {
        // Unlike the bare removeBanner used by showUnifiedBanner, this also tells AdsManager that
        // no banner is up.
        removeBanner();
        AdsManager.getInstance().setIsBannerShow(false);
    }

    /**
     * Each call builds a new interstitial and replaces mInterstitialAD. The receive callback
     * displays it straight away, so this call alone puts an ad on screen.
     */
    protected void loadUnifiedInterstitialAd() {
        statistics(ElvariaAdManager.status_start, ElvariaAdManager.posType_full, "");
        mInterstitialAD = new UnifiedInterstitialAD(mGameActivity, fullId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Both listener flags are reset as soon as an ad is received, before it is
                // displayed.
                ElvariaAdManager.mFullAdListener.isAdTimeOut(false);
                ElvariaAdManager.mFullAdListener.isGameRequest(false);
                statistics(ElvariaAdManager.status_succ, ElvariaAdManager.posType_full, "");
                // full-screen or pop-up, as the game asked in showFull
                if (ElvariaAdManager.isUnifiedInterstitial)
                    mInterstitialAD.showFullScreenAD(mGameActivity);
                else
                    mInterstitialAD.showAsPopupWindow();
            }

            @Override
            public void onADExposure() {
                AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.FULL);
                ElvariaAdManager.mFullAdListener.showSuccess();
                statistics(ElvariaAdManager.status_show, ElvariaAdManager.posType_full, "");
            }

            @Override
            public void onADClicked() {
                statistics(ElvariaAdManager.status_click, ElvariaAdManager.posType_full, "");
            }

            @Override
            public void onADClosed() {
                Log.e(TAG, "Full onADClosed");
                // Closing is the only way the interstitial listener hears that the ad has ended.
                ElvariaAdManager.mFullAdListener.close();
            }

            @Override
            public void onNoAD(AdError adError) {
                statistics(ElvariaAdManager.status_fail, ElvariaAdManager.posType_full, error(adError));
                // The full listener is not told of the failure here; only AdsManager moves the
                // slot on.
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.FULL);
            }
        });
        mInterstitialAD.loadAD();
    }

    /**
     * The callbacks read mRewardVideoAD, so the field is assigned before loadAD starts the
     * request. The video is shown from onADLoad, making this one call load and show it.
     */
    protected void showRewardVideo() {
        statistics(ElvariaAdManager.status_start, ElvariaAdManager.posType_video, "");
        mRewardVideoAD = new RewardVideoAD(mGameActivity, videoId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                statistics(ElvariaAdManager.status_succ, ElvariaAdManager.posType_video, "");
                mRewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.VIDEO);
                ElvariaAdManager.mVideoAdListener.showSuccess();
                ElvariaAdManager.mVideoAdListener.isAdTimeOut(false);
                statistics(ElvariaAdManager.status_show, ElvariaAdManager.posType_video, "");
            }

            @Override
            public void onADClick() {
                statistics(ElvariaAdManager.status_click, ElvariaAdManager.posType_video, "");
            }

            @Override
            public void onVideoComplete() {
                // Completion is only logged. After display, the video listener hears from this
                // class again only through close().
                Log.e(TAG, "RewardVideo onVideoComplete");
            }

            @Override
            public void onADClose() {
                Log.e(TAG, "RewardVideo onADClose");
                ElvariaAdManager.mVideoAdListener.close();
            }

            @Override
            public void onError(AdError adError) {
                statistics(ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, error(adError));
                // On error the slot passes to the next network; the video listener is not called.
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.VIDEO);
            }
        });
        mRewardVideoAD.loadAD();
    }
}
