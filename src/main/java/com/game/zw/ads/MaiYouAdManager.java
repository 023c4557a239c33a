/*
 * Wraps one ad SDK's splash, banner, interstitial and rewarded-video slots behind a lazily created
 * shared instance. The slot ids read by initWithApplication and the two activities stored by the
 * other init methods are used by every show method, so all three init calls must come first. Each
 * show method sends a start event to BusinessSystem.adStatistics, builds an SDK ad object with a
 * listener, and that listener reports ready, show, click and fail events. On success it tells
 * AdsManager; on failure it asks AdsManager for the next source; close and show are forwarded to
 * the listeners held on ElvariaAdManager. Splash uses the app activity, and the other three slots
 * use the game activity.
 */
package com.game.zw.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.game.zw.network.BusinessSystem;
import com.myhayo.dsp.listener.BannerAdListener;
import com.myhayo.dsp.listener.InterstitialListener;
import com.myhayo.dsp.listener.RewardAdListener;
import com.myhayo.dsp.listener.SplashAdListener;
import com.myhayo.dsp.view.BannerAd;
import com.myhayo.dsp.view.InterstitialAd;
import com.myhayo.dsp.view.RewardVideoAd;
import com.myhayo.dsp.view.SplashAd;

import java.util.Map;

public class MaiYouAdManager {
    /**
     * Created on the first getInstance call and kept from then on; no code here clears it.
     */
    private static MaiYouAdManager mInstance = null;
    private static String TAG = "MaiYouAdMannger";

    /**
     * Holds only the latest interstitial; maiYouFullDestroy destroys it and sets it back to null.
     */
    private InterstitialAd interstitialAd;
    private Activity mAppActivity;
    private Activity mGameActivity;

    private RewardVideoAd mRewardVideoAd;
    /**
     * The banner currently added to adviewLayout, or null after maiYouBannerDestroy.
     */
    private BannerAd mBannerAD;

    /**
     * The container given to the latest showBannerAd call; maiYouBannerDestroy removes the banner
     * view from it.
     */
    private ViewGroup adviewLayout;

    private String appId;
    private String bannerId;
    private String openId;
    private String fullId;
    private String videoId;

    /**
     * Set to false when showRewardVideo starts and to true when the video reports completion.
     */
    private boolean isVideoSuccess = false;

    /**
     * Later calls return the same object, so the ids and activities stored by the init methods
     * carry over to every show call.
     */
    protected static MaiYouAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new MaiYouAdManager();
        }
        return mInstance;
    }

    /**
     * Reads the per-slot ids using ElvariaAdManager's keys. A missing key leaves that id null. This
     * must run before any show method, because the ids are passed into the ad objects when they
     * are built.
     */
    protected void initWithApplication(Context mContext, Map<String, String> configDeveloperInfo) {
        Log.e(TAG, "initWithApplication");
        appId = configDeveloperInfo.get(ElvariaAdManager.key_appId);
        openId = configDeveloperInfo.get(ElvariaAdManager.key_openId);
        fullId = configDeveloperInfo.get(ElvariaAdManager.key_fullId);
        bannerId = configDeveloperInfo.get(ElvariaAdManager.key_bannerId);
        videoId = configDeveloperInfo.get(ElvariaAdManager.key_videoId);
    }

    /**
     * This activity is used only by showSplashAd.
     */
    protected void initWithAppActivity(Activity mAppActivity) {
        this.mAppActivity = mAppActivity;
        Log.e(TAG, "initWithAppActivity");
    }

    /**
     * Used to build the banner, video and interstitial ads, and to reach the UI thread that shows
     * the interstitial.
     */
    protected void initWithGameActivity(Activity mGameActivity) {
        Log.e(TAG, "initWithGameActivity");
        this.mGameActivity = mGameActivity;
    }

    protected void showSplashAd(RelativeLayout container) {
        Log.e(TAG, "showSplashAd start");
        // The start event is sent before the SDK object is built, so a start is counted even when
        // the load later fails.
        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_start, ElvariaAdManager.posType_open, "");
        SplashAd splashAd = new SplashAd(mAppActivity, openId, new SplashAdListener() {

            @Override
            public void onAdExposure() {
                Log.e(TAG, "showSplashAd onAdExposure");
            }

            @Override
            public void onAdReady() {
                Log.e(TAG, "showSplashAd onAdReady");
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_succ, ElvariaAdManager.posType_open, "");
            }

            @Override
            public void onAdFailed(String s) {
                Log.e(TAG, s);
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_fail, ElvariaAdManager.posType_open, "error=" + s);
                // On failure, AdsManager is asked for the next source for the OPEN slot, and the
                // open listener is not called.
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.OPEN);
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "showSplashAd onAdClick");
                ElvariaAdManager.mOpenAdListener.cancelTimer();
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_click, ElvariaAdManager.posType_open, "");
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "showSplashAd onAdClose");
                // jump() is called from both onAdClose and onAdFinish, so it can run twice if the
                // SDK fires both callbacks.
                ElvariaAdManager.mOpenAdListener.jump();
            }

            @Override
            public void onAdFinish() {
                Log.e(TAG, "showSplashAd onAdFinish");
                ElvariaAdManager.mOpenAdListener.jump();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "showSplashAd onAdShow");
                // When the ad shows, AdsManager is told first, then the open listener, then the
                // statistics.
                AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.OPEN);
                ElvariaAdManager.mOpenAdListener.showSuccess();
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_show, ElvariaAdManager.posType_open, "");
            }

        });
        // The SplashAd is not kept in a field, so each call builds and loads a new one into the
        // caller's container.
        splashAd.loadInitial(container);
    }

    protected void showBannerAd(ViewGroup bannerContainer) {
        Log.e(TAG, "start show banner");
        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_start, ElvariaAdManager.posType_banner, "");
        // An existing banner is destroyed and every child of the container is removed before a new
        // banner is built. This keeps at most one banner from this class in the container.
        if (mBannerAD != null) {
            mBannerAD.destroy();
            bannerContainer.removeAllViews();
            mBannerAD = null;
        }
        this.adviewLayout = bannerContainer;
        adviewLayout.setVisibility(View.VISIBLE);

        //广告视图回调
        BannerAdListener mAdListener = new BannerAdListener() {
            @Override
            public void onAdReady() {
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_succ, ElvariaAdManager.posType_banner, "");
            }

            @Override
            public void onAdFailed(String msg) {
                Log.e(TAG, "banner error = " + msg);
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_fail, ElvariaAdManager.posType_banner, "error=" + msg);
                // On failure the banner is removed and AdsManager's banner flag is cleared before
                // the next source is requested. onAdClose does the same, so closing a banner also
                // moves on to the next source.
                maiYouBannerDestroy();
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.BANNER);
            }

            @Override
            public void onAdFinish() {

            }

            @Override
            public void onAdClick() {
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_click, ElvariaAdManager.posType_banner, "");
            }

            @Override
            public void onAdClose() {
                maiYouBannerDestroy();
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.BANNER);
            }

            @Override
            public void onAdShow() {
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_show, ElvariaAdManager.posType_banner, "");
            }
        };
        mBannerAD = new BannerAd(mGameActivity, mAdListener);
        adviewLayout.addView(mBannerAD);
        mBannerAD.loadBanner(bannerId);
        // Success is reported as soon as loading starts, before onAdReady or onAdShow. If the load
        // then fails, onAdFailed asks for the next source.
        AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.BANNER);


    }

    /**
     * Builds a new RewardVideoAd and replaces mRewardVideoAd on each call. Nothing here calls a
     * load method; the video is shown from onAdReady.
     */
    private void initVideo() {
        mRewardVideoAd = new RewardVideoAd(mGameActivity, videoId, new RewardAdListener() {
            @Override
            public void onAdFinish() {

            }

            @Override
            public void onAdVideoComplete() {
                Log.e(TAG, "video onAdVideoComplete");
                isVideoSuccess = true;
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdReady() {
                Log.e(TAG, "video onAdReady");
                // The ready video is shown through the field, while the interstitial below
                // captures a local copy first.
                mRewardVideoAd.showRewardVideo();
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_succ, ElvariaAdManager.posType_video, "");
            }

            @Override
            public void onAdFailed(String s) {
                Log.e(TAG, "video onAdFailed = " + s);
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, ("error:" + s));
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.VIDEO);
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "video onAdClick");
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_click, ElvariaAdManager.posType_video, "");
            }

            @Override
            public void onAdClose() {
                // Only the close is forwarded here; whether the video finished is recorded in
                // isVideoSuccess.
                ElvariaAdManager.mVideoAdListener.close();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "video onAdShow");
                AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.VIDEO);
                ElvariaAdManager.mVideoAdListener.showSuccess();
                // The timeout flag is cleared only once the video is actually showing.
                ElvariaAdManager.mVideoAdListener.isAdTimeOut(false);
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_show, ElvariaAdManager.posType_video, "");
            }
        });
    }

    protected void showRewardVideo() {
        // The flag is reset before the new video is built, so a completion from an earlier video
        // does not count for this one.
        isVideoSuccess = false;
        initVideo();
        // Unlike the splash and banner slots, the start event is sent after the ad object has been
        // built.
        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_start, ElvariaAdManager.posType_video, "");


    }

    protected void showInteractionAd() {
        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_start, ElvariaAdManager.posType_full, "");
        // Only the latest interstitial is kept: the one before it is destroyed first.
        maiYouFullDestroy();
        interstitialAd = new InterstitialAd(mGameActivity, fullId, new InterstitialListener() {

            @Override
            public void onAdReady() {
                Log.e(TAG, "onAdReady");
                // Both listener flags are cleared as soon as the ad is ready, before it is shown.
                ElvariaAdManager.mFullAdListener.isAdTimeOut(false);
                ElvariaAdManager.mFullAdListener.isGameRequest(false);
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_succ, ElvariaAdManager.posType_full, "");
                // The runnable shows the ad that is ready now, even if a newer showInteractionAd
                // call replaces the interstitialAd field before it runs.
                final InterstitialAd readyAd = interstitialAd;
                mGameActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        readyAd.showAD();
                    }
                });
            }

            @Override
            public void onAdFailed(String s) {
                Log.e(TAG, "onAdFailed = " + s);
                // The error text is sent without the "error=" prefix that the other slots add.
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_fail, ElvariaAdManager.posType_full, s);
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.FULL);
            }

            @Override
            public void onAdFinish() {

            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "onAdClose");
                ElvariaAdManager.mFullAdListener.close();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_show, ElvariaAdManager.posType_full, "");
                AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.FULL);
                ElvariaAdManager.mFullAdListener.showSuccess();
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "onAdClick");
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "MY", ElvariaAdManager.status_click, ElvariaAdManager.posType_full, "");
            }
        });
        // Loading starts here, and onAdReady shows the ad when loading completes.
        interstitialAd.loadAd();
    }

    /**
     * Does nothing when there is no interstitial.
     */
    private void maiYouFullDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    private void maiYouBannerDestroy() {
        if (mBannerAD != null) {
            // adviewLayout is always set before mBannerAD is built, so it is non-null whenever a
            // banner exists here. The view is removed from it before the banner is destroyed.
            adviewLayout.removeView(mBannerAD);
            mBannerAD.destroy();
            mBannerAD = null;
        }
        // The banner-shown flag on AdsManager is cleared even when there was no banner to destroy.
        AdsManager.getInstance().setIsBannerShow(false);
    }
}
