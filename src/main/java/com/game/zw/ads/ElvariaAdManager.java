/*
 * Routes a game's ad requests to one of several ad network managers, each known by a numeric
 * network id. initWithApplication records in adSwitchMap which networks received a config block
 * and initializes those managers. initWithAppActivity and initWithGameActivity then pass each
 * later activity only to the enabled managers, so the three init calls must run in that order.
 * Each show method asks AdsManager for the current ad tag and maps it through SelectAdUtil to a
 * per-type id. It then calls the matching enabled manager, or calls nextAds to move AdsManager's
 * rotation on when that network is off or the id is unknown.
 */
package com.game.zw.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bun.miitmdid.core.JLibrary;
import com.game.zw.listener.FullAdListener;
import com.game.zw.listener.OpenAdListener;
import com.game.zw.listener.VideoAdListener;
import com.game.zw.pay.PayUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Used as a singleton through getInstance, and only the instance built there gets an adSwitchMap.
 */
public class ElvariaAdManager{
    public static String key_bannerId = "bannerId";
    public static String key_videoId = "videoId";
    public static String key_fullId = "fullId";
    public static String key_fullVideoId = "fullVideoId";
    public static String key_openId = "openId";
    public static String key_appId = "appId";
    public static String key_appKey = "appKey";
    public static String key_appName = "appName";
    public static String key_channel = "appChannel";
    public static String key_fileprovider = "fileprovider";

    public static int gameId = 0;
    public boolean gamePause = false;

    public static int posType_open = 1;
    public static int posType_banner = 2;
    public static int posType_full = 3;
    public static int posType_video = 4;
    protected static int bannerType = 0; // 1 bannerTop, otherwise bannerBottom

    /**
     * Holds the id passed to initWithAppActivity.
     */
    protected static String jxmId = "";

    /**
     * Status codes double as indexes into the t_ arrays: showTestAd prints index 0 as requests, 1
     * as successes, 3 as shows and 2 as failures, matching start, succ, show and fail, while index
     * 4 (click) is stored but not printed.
     */
    public static int status_start = 0;
    public static int status_succ = 1;
    public static int status_fail = 2;
    public static int status_show = 3;
    public static int status_click = 4;

    /**
     * Five counters each, one per status code, for open, banner, full-screen and video ads; within
     * this class only showTestAd reads them.
     */
    public int[] t_open = {0, 0, 0, 0, 0};
    public int[] t_banner = {0, 0, 0, 0, 0};
    public int[] t_full = {0, 0, 0, 0, 0};
    public int[] t_video = {0, 0, 0, 0, 0};

    private Activity mAppActivity = null;
    private Activity mGameActivity = null;
    private Application mAppContext = null;

    /**
     * showOpen's default branch calls jump() on this listener without a null check, so
     * setOpenAdListener must run before showOpen.
     */
    public static OpenAdListener mOpenAdListener = null;
    public static FullAdListener mFullAdListener = null;
    public static VideoAdListener mVideoAdListener = null;

    /**
     * Set from the res argument of showFull and showBanner before they dispatch to a network.
     */
    protected static boolean isUnifiedInterstitial = false;
    protected static boolean isUnifiedBanner = false;

    private static ElvariaAdManager mInstance = null;

    private ViewGroup mBannerView = null;
    private ViewGroup mFoxBannerView = null;

    // ad network id -> whether that network was configured
    private Map<Integer, Boolean> adSwitchMap;

    /**
     * Lazily creates the instance and its adSwitchMap on the first call; later calls return that
     * same object.
     */
    public static ElvariaAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new ElvariaAdManager();
            mInstance.adSwitchMap = new HashMap<>();
        }
        return mInstance;
    }

    public ViewGroup getBannerView() {
        return mBannerView;
    }

    /**
     * Must run before both other init methods, because they unbox adSwitchMap.get(id), and a
     * missing id would give null and throw. Each channel key present in the argument marks its
     * network id true and passes the nested map to that manager; an absent key marks the id false.
     * After this call all seven ids 0, 1, 10, 11, 13, 14 and 15 have an entry.
     */
    public void initWithApplication(Application mApplication, int gameId, Map<String, Map> adSwitchMap) {
        mAppContext = mApplication;
        ElvariaAdManager.gameId = gameId;

        AdsManager.getInstance().initWithApplication(mApplication);

        // Clearing first means a second call replaces the earlier switch states instead of merging
        // with them.
        this.adSwitchMap.clear();

        if(adSwitchMap.containsKey("ch_tencent")) {
            Map appIdMap = adSwitchMap.get("ch_tencent");
            this.adSwitchMap.put(0, true);
            TencentADManager.getInstance().initWithApplication(mApplication, appIdMap);
        } else {
            this.adSwitchMap.put(0, false);
        }
        if(adSwitchMap.containsKey("ch_headline")) {
            Map appIdMap = adSwitchMap.get("ch_headline");
            this.adSwitchMap.put(1, true);
            TTADManager.getInstance().initWithApplication(mApplication, appIdMap);
        } else {
            this.adSwitchMap.put(1, false);
        }
        if(adSwitchMap.containsKey("ch_my")) {
            Map appIdMap = adSwitchMap.get("ch_my");
            this.adSwitchMap.put(10, true);
            MaiYouAdManager.getInstance().initWithApplication(mApplication, appIdMap);
        } else {
            this.adSwitchMap.put(10, false);
        }
        if(adSwitchMap.containsKey("ch_fm")) {
            Map appIdMap = adSwitchMap.get("ch_fm");
            this.adSwitchMap.put(13, true);
            FeiMaAdManager.getInstance().initWithApplication(mApplication, appIdMap);
        } else {
            this.adSwitchMap.put(13, false);
        }
        if(adSwitchMap.containsKey("ch_dk")) {
            Map appIdMap = adSwitchMap.get("ch_dk");
            this.adSwitchMap.put(14, true);
            DiankeADManager.getInstance().initWithApplication(mApplication, appIdMap);
        } else {
            this.adSwitchMap.put(14, false);
        }
        if(adSwitchMap.containsKey("ch_ks")) {
            Map appIdMap = adSwitchMap.get("ch_ks");
            this.adSwitchMap.put(15, true);
            KSADManager.getInstance().initWithApplication(mApplication, appIdMap);
        } else {
            this.adSwitchMap.put(15, false);
        }
        if(adSwitchMap.containsKey("ch_yx")) {
            Map appIdMap = adSwitchMap.get("ch_yx");
            this.adSwitchMap.put(11, true);
            YiXuanADManager.getInstance().initWithApplication(mApplication, appIdMap);
        } else {
            this.adSwitchMap.put(11, false);
        }
    }

    /**
     * Exceptions thrown by JLibrary.InitEntry are printed and swallowed, so startup carries on
     * without it.
     */
    public void attachBaseContext(Context context) {
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the id and activity, then hands the activity to AdsManager and to each enabled
     * network; mAppActivity is later the context for the random splash pick in showOpen.
     */
    public void initWithAppActivity(Activity mActivity, String jxmid, Class mClass) {
        jxmId = jxmid;
        mAppActivity = mActivity;
        AdsManager.getInstance().initWithAppActivity(mActivity);
        if(adSwitchMap.get(0))
            TencentADManager.getInstance().initWithAppActivity(mActivity);
        if(adSwitchMap.get(1))
            TTADManager.getInstance().initWithAppActivity(mActivity);
        if(adSwitchMap.get(10))
            MaiYouAdManager.getInstance().initWithAppActivity(mActivity);
        if(adSwitchMap.get(13))
            FeiMaAdManager.getInstance().initWithAppActivity(mActivity);
        if(adSwitchMap.get(14))
            DiankeADManager.getInstance().initWithAppActivity(mActivity);
        if(adSwitchMap.get(15))
            KSADManager.getInstance().initWithAppActivity(mActivity);
        if(adSwitchMap.get(11))
            YiXuanADManager.getInstance().initWithAppActivity(mActivity);
    }

    /**
     * The bannerView stored here is the container showBanner later resizes and fills, so
     * showBanner must not run before this. The lifecycle and pay helpers get the activity even
     * when no network is enabled.
     */
    public void initWithGameActivity(Activity mActivity, ViewGroup bannerView, ViewGroup foxBannerView) {
        mGameActivity = mActivity;
        AdsManager.getInstance().initWithGameActivity(mActivity);
        mBannerView = bannerView;
        mFoxBannerView = foxBannerView;
        if(adSwitchMap.get(0))
            TencentADManager.getInstance().initWithGameActivity(mActivity);
        if(adSwitchMap.get(1))
            TTADManager.getInstance().initWithGameActivity(mActivity);
        if(adSwitchMap.get(10))
            MaiYouAdManager.getInstance().initWithGameActivity(mActivity);
        if(adSwitchMap.get(13))
            FeiMaAdManager.getInstance().initWithGameActivity(mActivity);
        if(adSwitchMap.get(14))
            DiankeADManager.getInstance().initWithGameActivity(mActivity);
        if(adSwitchMap.get(15))
            KSADManager.getInstance().initWithGameActivity(mActivity);
        if(adSwitchMap.get(11))
            YiXuanADManager.getInstance().initWithGameActivity(mActivity);
        ActivityLifeUtils.getInstance().initWithGameActivity(mActivity);
        PayUtils.getInstance().initWithGameActivity(mActivity);
    }

    public void setOpenAdListener(OpenAdListener mOpenListener) {
        mOpenAdListener = mOpenListener;
    }

    public void setFullAdListener(FullAdListener mFullListener) {
        mFullAdListener = mFullListener;
    }

    public void setRewardAdListener(VideoAdListener mRewardListener) {
        mVideoAdListener = mRewardListener;
    }

    /**
     * Picks a splash network from AdsManager's current tag, falling back to
     * SelectAdUtil.DecideRandomAdType with the splash keys when the tag maps to -1. Ids map 0→0,
     * 1→1, 8→10 and 9→11. An enabled network shows into container, and a disabled one moves the
     * rotation on through nextAds. For example, id 8 with network 10 off calls nextAds(OPEN).
     */
    public void showOpen(RelativeLayout container, TextView money) {
        AdsManager.getInstance().setOpenViews(container, money);
        int splashId = SelectAdUtil.GetSplashAdIdByTag(getInstance().currentAd(AdsManager.AD_TYPE.OPEN));
        if (splashId == -1)
            splashId = SelectAdUtil.DecideRandomAdType(mAppActivity, "Splash_Id", "last_splash_id", SelectAdUtil.SPLASH_KEYS);
        switch (splashId) {
            case 0:
                if(adSwitchMap.get(0))
                    TencentADManager.getInstance().showSplashAd(container, money);
                else
                    nextAds(AdsManager.AD_TYPE.OPEN);
                break;
            case 1:
                if(adSwitchMap.get(1))
                    TTADManager.getInstance().showSplashAd(container);
                else
                    nextAds(AdsManager.AD_TYPE.OPEN);
                break;
            case 8:
                if(adSwitchMap.get(10))
                    MaiYouAdManager.getInstance().showSplashAd(container);
                else
                    nextAds(AdsManager.AD_TYPE.OPEN);
                break;
            case 9:
                if(adSwitchMap.get(11))
                    YiXuanADManager.getInstance().showSplashAd(container, money);
                else
                    nextAds(AdsManager.AD_TYPE.OPEN);
                break;
            default:
                // Unlike the other ad types, an unknown splash id skips the ad through the
                // listener rather than calling nextAds.
                mOpenAdListener.jump();
                break;
        }
    }

    /**
     * Posts the Toast through runOnUiThread so it is shown on the main thread; mGameActivity must
     * already be set by initWithGameActivity.
     */
    public void showTestAd() {
        mGameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String testAdStr = "开屏请求："+ t_open[0] + " -- 开屏请求成功："+ t_open[1] + " -- 开屏展示成功："+ t_open[3] + " -- 开屏失败："+ t_open[2] +
                        "-- Banner请求："+ t_banner[0] + " -- Banner请求成功："+ t_banner[1] + " -- Banner展示成功："+ t_banner[3] + " -- Banner失败："+ t_banner[2] +
                        "-- 插屏请求："+ t_full[0] + " -- 插屏请求成功："+ t_full[1] + " -- 插屏展示成功："+ t_full[3] + " -- 插屏失败："+ t_full[2] +
                        "-- 视频请求："+ t_video[0] + " -- 视频请求成功："+ t_video[1] + " -- 视频展示成功："+ t_video[3] + " -- 视频失败："+ t_video[2];

                Toast.makeText(mGameActivity, testAdStr, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only the manager for network 1 receives app resume and stop.
     */
    public void onAppResume() {
        TTADManager.getInstance().ttOnResume();
    }

    public void onAppPause() {

    }

    public void onAppStop() {
        TTADManager.getInstance().ttOnStop();
    }

    public void onAppDestroy() {

    }

    /**
     * gamePause is a public flag that this class sets but never reads.
     */
    public void onGamePause() {
        gamePause = true;
    }

    public void onGameResume() {
        gamePause = false;
        ActivityLifeUtils.getInstance().onResume();
    }

    public void onGameStop() {
        ActivityLifeUtils.getInstance().onStop();
    }

    /**
     * AdsManager is shut down first, and then the banner views and network banners are torn down.
     */
    public void onGameDestroy() {
        AdsManager.getInstance().onDestory();
        destoryAds();
    }

    /**
     * Empties the banner container and hides the second banner view. It then asks three network
     * managers to destroy their banners whether or not their switch is on.
     */
    protected void destoryAds() {
        Log.e("Elvaria", "destoryAds");

        if(mBannerView != null)
            mBannerView.removeAllViews();
        if(mFoxBannerView != null)
            mFoxBannerView.setVisibility(View.INVISIBLE);
        TencentADManager.getInstance().tencentBannerDestroy();
        TTADManager.getInstance().headLineBannerDestroy();
        YiXuanADManager.getInstance().yiXuanBannerDestroy();
    }

    private String currentAd(AdsManager.AD_TYPE ad_type) {
        return  AdsManager.getInstance().currentAd(ad_type);
    }

    private void startShowBanner() {
        AdsManager.getInstance().startShowBanner();
    }

    /**
     * Every show method here calls this when the chosen network is off or the id is unknown; the
     * next show call reads whatever tag currentAd returns then.
     */
    public void nextAds(AdsManager.AD_TYPE ad_type) {
        AdsManager.getInstance().nextAds(ad_type);
    }

    public void setIsTimeOut(boolean isTimeOut) {
        AdsManager.getInstance().setIsTimeOut(isTimeOut);
    }

    public void setIsVideoTimeOut(boolean isVideoTimeOut) {
        AdsManager.getInstance().setIsVideoTimeOut(isVideoTimeOut);
    }

    public void initAds(String ts) {
        AdsManager.getInstance().initAds(ts);
    }

    /**
     * Marks AdsManager.isShowBanner and calls startShowBanner before choosing a network. It then
     * pins mBannerView to the top edge for type 1, or to the bottom for any other value.
     * mBannerView's layout params are cast, so they must be RelativeLayout.LayoutParams. Ids map
     * 0→0, 1→1, 8→10 and 9→11, and the random fallback uses mGameActivity and the banner keys.
     */
    public void showBanner(boolean res, int type) {
        AdsManager.getInstance().isShowBanner = true;
        isUnifiedBanner = res;
        bannerType = type;
        startShowBanner();

        int bannerId = SelectAdUtil.GetBannerAdIdByTag(getInstance().currentAd(AdsManager.AD_TYPE.BANNER));
        if (bannerId == -1)
            bannerId = SelectAdUtil.DecideRandomAdType(mGameActivity, "Banner_Id", "last_banner_id", SelectAdUtil.BANNER_KEYS);

        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mBannerView.getLayoutParams();
        int ruleNum = type == 1 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
        // Removing the opposite rule first stops the view from staying aligned to both parent
        // edges after switching between top and bottom.
        mLayoutParams.removeRule(type == 1 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        mLayoutParams.addRule(ruleNum);

        switch (bannerId) {
            case 0:
                if(adSwitchMap.get(0)) {
                    // landscape keeps the raw design size, portrait scales to screen width
                    int banWidth = 720;
                    int banHeight = 100;
                    // Orientation here is read from the application context, while isLandscape
                    // reads it from the game activity.
                    if (mAppContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        banWidth = transformByWidth(720);
                        banHeight = transformByWidth(100);
                    }
                    // This branch hands the size and the alignment rule to the manager and does
                    // not call setLayoutParams, unlike the other branches.
                    TencentADManager.getInstance().showUnifiedBanner(mBannerView, banWidth, banHeight, ruleNum);
                }
                else
                    nextAds(AdsManager.AD_TYPE.BANNER);
                break;
            case 1:
                if(adSwitchMap.get(1)) {
                    // On a 1080-pixel-wide screen this sets the banner to 1080 by 150 pixels.
                    mLayoutParams.width = transformByWidth(720);
                    mLayoutParams.height = transformByWidth(100);
                    mBannerView.setLayoutParams(mLayoutParams);
                    TTADManager.getInstance().loadBannerAd(mBannerView);
                }
                else
                    nextAds(AdsManager.AD_TYPE.BANNER);
                break;
            case 8:
                if(adSwitchMap.get(10)) {
                    mLayoutParams.width = transformByWidth(720);
                    mLayoutParams.height = transformByWidth(100);
                    mBannerView.setLayoutParams(mLayoutParams);
                    MaiYouAdManager.getInstance().showBannerAd(mBannerView);
                } else
                    nextAds(AdsManager.AD_TYPE.BANNER);
                break;
            case 9:
                if(adSwitchMap.get(11)) {
                    mLayoutParams.width = transformByWidth(720);
                    mLayoutParams.height = transformByWidth(100);
                    mBannerView.setLayoutParams(mLayoutParams);
                    YiXuanADManager.getInstance().showBannerAd(mBannerView, transformByWidth(720), transformByWidth(100));
                } else
                    nextAds(AdsManager.AD_TYPE.BANNER);
                break;
            default:
                nextAds(AdsManager.AD_TYPE.BANNER);
                break;
        }
    }

    /**
     * True when the game activity's current configuration is landscape; mGameActivity must already
     * be set.
     */
    protected boolean isLandscape() {
        return mGameActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Full-screen ids map 0→0, 1→1, 11→10, 12→11. A disabled network advances the rotation through
     * nextAds instead of showing.
     */
    public void showFull(final boolean res) {
        isUnifiedInterstitial = res;

        // A tag that maps to -1 falls back to a random full-screen id chosen by SelectAdUtil.
        int full_id = SelectAdUtil.GetFullAdIdByTag(currentAd(AdsManager.AD_TYPE.FULL));
        if (full_id == -1)
            full_id = SelectAdUtil.DecideRandomAdType(mGameActivity, "Video_Id", "last_video_id", SelectAdUtil.FULL_KEYS);
        switch (full_id) {
            case 0:
                if(adSwitchMap.get(0))
                    TencentADManager.getInstance().loadUnifiedInterstitialAd();
                else
                    nextAds(AdsManager.AD_TYPE.FULL);
                break;
            case 1:
                if(adSwitchMap.get(1))
                    TTADManager.getInstance().showInteractionAd();
                else
                    nextAds(AdsManager.AD_TYPE.FULL);
                break;
            case 11:
                if(adSwitchMap.get(10))
                    MaiYouAdManager.getInstance().showInteractionAd();
                else
                    nextAds(AdsManager.AD_TYPE.FULL);
                break;
            case 12:
                if(adSwitchMap.get(11))
                    YiXuanADManager.getInstance().showFullAd();
                else
                    nextAds(AdsManager.AD_TYPE.FULL);
                break;
            default:
                nextAds(AdsManager.AD_TYPE.FULL);
                break;
        }
    }

    /**
     * Holds the last side string passed to showRewardVideo; as a public static it stays set after
     * the call returns.
     */
    public static String mVideoSide = "";

    public void showVideo() {

    }

    /**
     * The argument is stored in mVideoSide for use elsewhere. Unlike the other ad types, a -1 id
     * has no random fallback and goes straight to the default branch.
     */
    public void showRewardVideo(String side) {
        mVideoSide = side;

        String videoTag = getInstance().currentAd(AdsManager.AD_TYPE.VIDEO);
        Log.e("Elvaria", "now Video = " + videoTag);
        // Ids map 0→0, 1→1, 9→10, 12→13, 13→14, 14→15 and 15→11. For example, id 15 with network
        // 11 on shows through that network's manager, and with it off calls nextAds(VIDEO).
        int videoId = SelectAdUtil.GetVideoAdIdByTag(videoTag);

        switch (videoId) {
            case 0:
                if(adSwitchMap.get(0))
                    TencentADManager.getInstance().showRewardVideo();
                else
                    nextAds(AdsManager.AD_TYPE.VIDEO);
                break;
            case 1:
                if(adSwitchMap.get(1))
                    TTADManager.getInstance().showRewardVideo();
                else
                    nextAds(AdsManager.AD_TYPE.VIDEO);
                break;
            case 9:
                if(adSwitchMap.get(10))
                    MaiYouAdManager.getInstance().showRewardVideo();
                else
                    nextAds(AdsManager.AD_TYPE.VIDEO);
                break;
            case 12:
                if(adSwitchMap.get(13))
                    FeiMaAdManager.getInstance().showRewardVideo();
                else
                    nextAds(AdsManager.AD_TYPE.VIDEO);
                break;
            case 13:
                if(adSwitchMap.get(14))
                    DiankeADManager.getInstance().showRewardVideo();
                else
                    nextAds(AdsManager.AD_TYPE.VIDEO);
                break;
            case 14:
                if(adSwitchMap.get(15))
                    KSADManager.getInstance().showRewardVideo();
                else
                    nextAds(AdsManager.AD_TYPE.VIDEO);
                break;
            case 15:
                if(adSwitchMap.get(11))
                    YiXuanADManager.getInstance().showRewardVideo();
                else
                    nextAds(AdsManager.AD_TYPE.VIDEO);
                break;
            default:
                nextAds(AdsManager.AD_TYPE.VIDEO);
                break;
        }
    }

    // scales a size given for a 720px-wide design to the current screen width
    private int transformByWidth(int size) {
        // Without an application context the size is returned unscaled.
        if (mAppContext == null) {
            return size;
        } else {
            float screenWidth = mAppContext.getResources().getDisplayMetrics().widthPixels;
            // Adding 0.5 before the int cast rounds to the nearest pixel. A 1080-pixel screen
            // turns 100 into 150.5, which gives 150, and a 1000-pixel screen turns 100 into
            // 139.39, which gives 139.
            return (int) (screenWidth / 720.0F * size + 0.5F);
        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, where the kernel stores the process's
     * arguments. trim also strips trailing NUL characters, since it removes every character up to
     * U+0020. Returns null if reading throws or the file has no line.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The finally block closes the reader on both the return path and the exception path;
            // a failure to close is only printed.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
