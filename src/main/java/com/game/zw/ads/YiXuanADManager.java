/*
 * Wraps the Advance ad aggregation SDK for four ad kinds (splash, banner, interstitial and
 * rewarded video) behind one lazily created instance. initWithApplication splits comma-separated
 * ID lists into a primary ID plus optional CSJ and GDT IDs and configures the SDK. Both activity
 * setters must run before the show methods, since splash loads in the app activity and every other
 * kind in the game activity. Each show method reports a start statistic, builds an SDK ad object
 * with a CSJ fallback supplier and loads it. Its listener then reports show, click or failure to
 * BusinessSystem and notifies the ElvariaAdManager listeners; on failure it calls
 * AdsManager.nextAds so another source can be tried.
 */
package com.game.zw.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.advance.AdvanceBanner;
import com.advance.AdvanceBannerListener;
import com.advance.AdvanceConfig;
import com.advance.AdvanceInterstitial;
import com.advance.AdvanceInterstitialListener;
import com.advance.AdvanceRewardVideo;
import com.advance.AdvanceRewardVideoItem;
import com.advance.AdvanceRewardVideoListener;
import com.advance.AdvanceSplash;
import com.advance.AdvanceSplashListener;
import com.advance.csj.CsjRewardVideoAdItem;
import com.advance.model.AdvanceSupplierID;
import com.advance.model.SdkSupplier;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.game.zw.network.BusinessSystem;
import com.game.zw.util.MiitHelper;

import java.util.Map;

public class YiXuanADManager {
    private static String TAG = "YiXuanADMannger";
    private static YiXuanADManager instance;
    /**
     * Each ID group below follows one pattern: the plain field holds the first comma-separated
     * item, the _csj field the second and the _gdt field the third; a missing item leaves that
     * field null.
     */
    private String appId;
    private String appKey;
    private String appId_csj;
    private String appId_gdt;

    private String openId;
    private String openId_csj;
    private String openId_gdt;
    /**
     * Kept so the splash listener can make the skip view visible once the ad actually shows.
     */
    private TextView mSkipView;

    private Activity mAppActivity;
    private Activity mGameActivity;

    private String fullId;
    private String fullId_csj;
    private String fullId_gdt;
    /**
     * Held as a field because the interstitial listener calls show() on it from onAdReady; each
     * showFullAd call replaces it.
     */
    private AdvanceInterstitial fullAd;

    private String bannerId;
    private String bannerId_csj;
    private String bannerId_gdt;
    private ViewGroup adviewLayout;
    private AdvanceBanner advanceBanner;

    private String videoId;
    private String videoId_csj;
    private String videoId_gdt;
    private AdvanceRewardVideo rewardVideo;
    /**
     * Written by onAdLoaded and read by videoShow, so the load callback must come before
     * onVideoCached for the show to work.
     */
    private AdvanceRewardVideoItem advanceRewardVideoItem;

    /**
     * Created on first call; all ad IDs, activities and current ad objects live in this single
     * instance.
     */
    public static YiXuanADManager getInstance() {
        if (instance == null) {
            instance = new YiXuanADManager();
        }
        return instance;
    }

    /**
     * Every key except key_appKey must map to a non-null value, because each value is split
     * directly. Example: an appId value of "m1,c1,g1" gives appId=m1, appId_csj=c1, appId_gdt=g1,
     * while "m1" alone leaves the CSJ and GDT IDs null.
     */
    public void initWithApplication(Application app, Map<String, String> adsIDs) {
        String temp[];
        temp = adsIDs.get(ElvariaAdManager.key_appId).split(",");
        appId = temp[0];
        if(temp.length > 1){
            appId_csj = temp[1];
        }
        if(temp.length > 2){
            appId_gdt = temp[2];
        }
        // The app key is used whole and never split, unlike the other entries.
        appKey  = adsIDs.get(ElvariaAdManager.key_appKey);
        temp = adsIDs.get(ElvariaAdManager.key_openId).split(",");
        openId = temp[0];
        if(temp.length > 1){
            openId_csj = temp[1];
        }
        if(temp.length > 2){
            openId_gdt = temp[2];
        }
        temp = adsIDs.get(ElvariaAdManager.key_fullId).split(",");
        fullId = temp[0];
        if(temp.length > 1){
            fullId_csj = temp[1];
        }
        if(temp.length > 2){
            fullId_gdt = temp[2];
        }
        temp = adsIDs.get(ElvariaAdManager.key_bannerId).split(",");
        bannerId = temp[0];
        if(temp.length > 1){
            bannerId_csj = temp[1];
        }
        if(temp.length > 2){
            bannerId_gdt = temp[2];
        }
        temp = adsIDs.get(ElvariaAdManager.key_videoId).split(",");
        videoId = temp[0];
        if(temp.length > 1){
            videoId_csj = temp[1];
        }
        if(temp.length > 2){
            videoId_gdt = temp[2];
        }

        // Only the GDT app ID is logged here.
        Log.e(TAG, "id = " + appId_gdt);
        //初始化广告
        AdvanceConfig.getInstance()
                .setOaid(ElvariaAdManager.jxmId)//oaid
                .setDebug(false)//是否开启log
                .setNeedPermissionCheck(true)//是否检查缺失权限
                .setCsjAppId(appId_csj)
                .setGdtMediaId(appId_gdt) //广点通的应用标识
                .setMercuryMediaId(appId) //一铉平台的应用标识
                .setMercuryMediaKey(appKey)// 一铉平台的应用密钥
                .initSDKs(app);

        //获取底层oaid使用
        MiitHelper miitHelper = new MiitHelper(new MiitHelper.OaidUpdater() {
            @Override
            public void IdReceived(String oaid) {
                Log.d("MiitHelper", "IdReceived OAID = "+oaid);
                AdvanceConfig.getInstance().setOaid(oaid);
            }
        });
        miitHelper.getDeviceIds(app);

        AdvanceConfig.getInstance().setCsjDirectDownloadNetworkType(new int[]{4, 5});
    }

    //为 Application 界面
    protected void initWithAppActivity(Activity activity){
        mAppActivity = activity;
    }

    //为 Game 界面
    protected void initWithGameActivity(Activity activity){
        mGameActivity = activity;
    }

    /** 开屏广告 */
    private AdvanceSplashListener mSplashListener = new AdvanceSplashListener() {
        // Skip and time-over end the splash the same way, by calling jump on the open-ad listener.
        @Override
        public void onAdSkip() {
            Log.e(TAG, "Splash onAdSkip");
            ElvariaAdManager.mOpenAdListener.jump();
        }

        @Override
        public void onAdTimeOver() {
            Log.e(TAG, "Splash onAdTimeOver");
            ElvariaAdManager.mOpenAdListener.jump();
        }

        // The supplier id is parsed as an index into four labels, so this log line needs an id of
        // 0 to 3.
        @Override
        public void onSdkSelected(String s) {
            String msg[] = {"打底广告","mercury策略","广点通策略","穿山甲策略"};
            Log.e(TAG, "一玄开屏，当前被选择 id="+s+" -- " + msg[Integer.parseInt(s)]);
        }

        @Override
        public void onAdLoaded() {
            Log.e(TAG, "Splash onAdLoaded");
        }

        // Counts the display as both a show and a success statistic and tells AdsManager and the
        // open-ad listener that the splash is up.
        @Override
        public void onAdShow() {
            Log.e(TAG, "Splash onAdShow");
            mSkipView.setVisibility(View.VISIBLE);
            AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.OPEN);
            ElvariaAdManager.mOpenAdListener.showSuccess();
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_show,ElvariaAdManager.posType_open,"");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_succ,ElvariaAdManager.posType_open,"");
        }

        // Hands the splash slot back to AdsManager, which chooses the next source; the open-ad
        // listener is not told here.
        @Override
        public void onAdFailed() {
            Log.e(TAG, "Splash onAdFailed");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_fail,ElvariaAdManager.posType_open,"ad error");
            AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.OPEN);
        }

        // A click cancels the open-ad listener's timer, so jump is reached only through the skip
        // or time-over callbacks.
        @Override
        public void onAdClicked() {
            Log.e(TAG, "Splash onAdClicked");
            ElvariaAdManager.mOpenAdListener.cancelTimer();
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_click,ElvariaAdManager.posType_open,"");
        }
    };

    /**
     * Stores skipView before loading so onAdShow can reveal it. The %d in the skip text takes a
     * number, and the CSJ splash size is fixed at 1080x1920. If no CSJ ID was configured,
     * openId_csj is null and the fallback supplier gets a null ID.
     */
    protected void showSplashAd(ViewGroup adContainer,TextView skipView){
        Log.e(TAG, "start showSplashAd");
        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_start,ElvariaAdManager.posType_open,"");
        mSkipView = skipView;
        AdvanceSplash advanceSplash = new AdvanceSplash(mAppActivity,openId,adContainer,skipView);
        advanceSplash.setSkipText("%d s|跳过").setCsjAcceptedSize(1080,1920).setAdListener(mSplashListener);
        advanceSplash.enableStrategyCache(true);
        advanceSplash.setDefaultSdkSupplier(new SdkSupplier(openId_csj, AdvanceSupplierID.CSJ)); //设置兜底广告
        advanceSplash.loadAd();

    }

    private AdvanceBannerListener mBannerListener = new AdvanceBannerListener() {
        // Closing a banner as disliked is treated like a failure: the banner is torn down and
        // AdsManager moves to the next source.
        @Override
        public void onDislike() {
            Log.e(TAG, "banner onDislike");
            yiXuanBannerDestroy();
            AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.BANNER);
        }

        // Banners report success before show, the reverse of the splash order.
        @Override
        public void onAdShow() {
            Log.e(TAG, "banner onAdShow");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_succ,ElvariaAdManager.posType_banner,"");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_show,ElvariaAdManager.posType_banner,"");
        }

        @Override
        public void onAdFailed() {
            Log.e(TAG, "banner onAdFailed");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_fail,ElvariaAdManager.posType_banner,"onAdFailed");
            yiXuanBannerDestroy();
            AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.BANNER);
        }

        @Override
        public void onAdClicked() {
            Log.e(TAG, "banner onAdClicked");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_click,ElvariaAdManager.posType_banner,"");
        }
    };

    /**
     * adviewLayout is reassigned before the teardown, so the teardown empties the new container
     * and releases any previous banner object before a new one is created. The w and h arguments
     * do not affect the request; the CSJ express size is fixed at 600x90 and the banner refreshes
     * every 60 seconds.
     */
    protected void showBannerAd(ViewGroup adView,int w,int h) {
        Log.e(TAG, "start showBannerAd");
        adviewLayout = adView;
        yiXuanBannerDestroy();
        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_start,ElvariaAdManager.posType_banner,"");
        advanceBanner = new AdvanceBanner(mGameActivity,adviewLayout,bannerId);
        advanceBanner.setCsjExpressViewAcceptedSize(600, 90).setRefreshInterval(60).setAdListener(mBannerListener);
        advanceBanner.enableStrategyCache(true);
        advanceBanner.setDefaultSdkSupplier(new SdkSupplier(bannerId_csj, AdvanceSupplierID.CSJ));  //设置兜底广告
        advanceBanner.loadAd();
    }

    /*销毁广告*/
    public void yiXuanBannerDestroy() {
        if (adviewLayout != null)
            adviewLayout.removeAllViews();
        if (advanceBanner != null) {
            advanceBanner.destroy();
            advanceBanner = null;
        }
        AdsManager.getInstance().setIsBannerShow(false);
    }

    private AdvanceInterstitialListener mFullListener = new AdvanceInterstitialListener() {
        // Closing only forwards to the full-ad listener; no statistic is recorded.
        @Override
        public void onAdClose() {
            Log.e(TAG, "Full onAdClose");
            ElvariaAdManager.mFullAdListener.close();
        }

        // Shows the interstitial as soon as it is ready and reports success at once, clearing the
        // listener's timeout and game-request flags. No separate show step exists.
        @Override
        public void onAdReady() {
            Log.e(TAG, "Full onAdReady");
            fullAd.show();
            ElvariaAdManager.mFullAdListener.showSuccess();
            ElvariaAdManager.mFullAdListener.isAdTimeOut(false);
            ElvariaAdManager.mFullAdListener.isGameRequest(false);
            AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.FULL);
        }

        @Override
        public void onAdShow() {
            Log.e(TAG, "Full onAdShow");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_succ,ElvariaAdManager.posType_full,"");
        }

        // Reports the failure and passes the FULL slot to AdsManager to try another source; the
        // full-ad listener is not notified.
        @Override
        public void onAdFailed() {
            Log.e(TAG, "Full onAdFailed");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_fail,ElvariaAdManager.posType_full,"onAdFailed");
            AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.FULL);
        }

        @Override
        public void onAdClicked() {
            Log.e(TAG, "Full onAdClicked");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_click,ElvariaAdManager.posType_full,"");
        }
    };

    protected void showFullAd(){
        Log.e(TAG, "开始调用一玄插屏广告");
        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_start,ElvariaAdManager.posType_full,"");
        fullAd  = new AdvanceInterstitial(mGameActivity, fullId);
        fullAd.setCsjExpressViewAcceptedSize(300, 300);
        fullAd.setAdListener(mFullListener);
        fullAd.setDefaultSdkSupplier(new SdkSupplier(fullId_csj, AdvanceSupplierID.CSJ));  //设置兜底广告
        fullAd.loadAd();
    }

    /**
     * Rewarded video is not shown on load: the item is stored in onAdLoaded, and videoShow runs
     * only after onVideoCached.
     */
    private AdvanceRewardVideoListener mRewardListener = new AdvanceRewardVideoListener() {
        @Override
        public void onAdLoaded(AdvanceRewardVideoItem advanceRewardVideoItem) {
            Log.e(TAG, "RewardVideo onAdLoaded ");
            YiXuanADManager.this.advanceRewardVideoItem = advanceRewardVideoItem;
        }

        // Posts to the game activity's UI thread because videoShow shows the ad.
        @Override
        public void onVideoCached() {
            Log.e(TAG, "onVideoCached ==成功 缓存到本地");
            mGameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoShow();
                }
            });
        }

        // Completion and reward callbacks only log, so reward handling does not depend on them.
        @Override
        public void onVideoComplete() {
            Log.e(TAG, "RewardVideo onVideoComplete ");
        }

        @Override
        public void onAdClose() {
            Log.e(TAG, "RewardVideo onAdClose ");
            ElvariaAdManager.mVideoAdListener.close();
        }

        @Override
        public void onAdReward() {
            Log.e(TAG, "RewardVideo onAdReward ");
        }

        // The video listener hears of success only when the ad is shown, not when it is loaded or
        // cached.
        @Override
        public void onAdShow() {
            Log.e(TAG, "RewardVideo onAdShow ");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_show,ElvariaAdManager.posType_video,"");
            AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.VIDEO);
            ElvariaAdManager.mVideoAdListener.showSuccess();
            ElvariaAdManager.mVideoAdListener.isAdTimeOut(false);
        }

        // Passes the VIDEO slot to AdsManager for the next source; the video listener is not
        // notified.
        @Override
        public void onAdFailed() {
            Log.e(TAG, "RewardVideo onAdFailed ");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_fail,ElvariaAdManager.posType_video,"onAdFailed");
            AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.VIDEO);
        }

        @Override
        public void onAdClicked() {
            Log.e(TAG, "RewardVideo onAdClicked ");
            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "YX", ElvariaAdManager.status_click,ElvariaAdManager.posType_video,"");
        }
    };

    /**
     * Builds a new reward video each time. The CSJ reward is named for stamina with an amount of
     * 1, the user ID is jxmId, and the strategy cache is enabled. The CSJ fallback uses
     * videoId_csj, which is null if only one video ID was configured.
     */
    protected void showRewardVideo() {
        Log.e(TAG, "RewardVideo start!!!!!");
        rewardVideo = new AdvanceRewardVideo(mGameActivity, videoId);
        rewardVideo.setCsjImageAcceptedSize(1080, 1920);
        rewardVideo.setCsjRewardName("体力奖励");
        rewardVideo.setOrientation(1);
        rewardVideo.setCsjUserId(ElvariaAdManager.jxmId);
        rewardVideo.setCsjRewardAmount(1);
        rewardVideo.enableStrategyCache(true);
        rewardVideo.setDefaultSdkSupplier(new SdkSupplier(videoId_csj, AdvanceSupplierID.CSJ));  //设置兜底广告
        rewardVideo.setAdListener(mRewardListener);
        rewardVideo.loadAd();
    }

    /**
     * For the supplier id "3" the item is cast to the CSJ item type, so only CSJ items may carry
     * that id. That branch attaches a logging interaction listener and a download bar with an
     * empty download listener. Items from every supplier are then shown by the same showAd call.
     */
    private void videoShow(){
        if ("3".equals(advanceRewardVideoItem.getSdkId())){ //穿山甲视频广告回调监听
            Log.e(TAG, "video show csj");
            CsjRewardVideoAdItem csjItem = (CsjRewardVideoAdItem) advanceRewardVideoItem;
            csjItem.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.e(TAG, "RewardVideo CSJ onAdShow");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.e(TAG, "RewardVideo CSJ onAdVideoBarClick");
                }

                @Override
                public void onAdClose() {
                    Log.e(TAG, "RewardVideo CSJ onAdClose");
                }

                @Override
                public void onVideoComplete() {
                    Log.e(TAG, "RewardVideo CSJ onVideoComplete");
                }

                @Override
                public void onVideoError() {
                    Log.e(TAG, "RewardVideo CSJ onVideoError");
                }

                @Override
                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                    Log.e(TAG, "RewardVideo CSJ onRewardVerify = " + s1);
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "RewardVideo CSJ onSkippedVideo");
                }
            });

            // Enables the CSJ download bar; the listener set next ignores every download state.
            csjItem.setShowDownLoadBar(true);
            csjItem.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {

                }

                @Override
                public void onInstalled(String s, String s1) {

                }
            });
        }
        Log.e(TAG, "准备展示广告了");
        // Reached for every supplier, so advanceRewardVideoItem must already be set by onAdLoaded.
        advanceRewardVideoItem.showAd();
    }

}
