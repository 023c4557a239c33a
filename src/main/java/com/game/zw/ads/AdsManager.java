package com.game.zw.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Rotates the ad networks. initAds takes the tags of the networks as one comma-separated order;
 * each ad type keeps its own position in it. currentAd gives the tag at that position, nextAds
 * moves on and asks ElvariaAdManager again with the arguments of the last request, and gives up
 * after one full round. A shown ad ends the round.
 */
public class AdsManager {
    public enum AD_TYPE {
        OPEN, BANNER, FULL, VIDEO
    }

    private static String TAG = "AdsManager";
    private static AdsManager mInstance = null;

    public boolean isShowBanner = false;

    private String[] adOrder = new String[0];
    // per ad type, by ordinal: the position in adOrder and the failures in the running round
    private int[] position = new int[AD_TYPE.values().length];
    private int[] failures = new int[AD_TYPE.values().length];

    private boolean isTimeOut = false;
    private boolean isVideoTimeOut = false;

    private Activity mGameActivity;
    private RelativeLayout mOpenContainer;
    private TextView mOpenSkipView;

    public static AdsManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdsManager();
        }
        return mInstance;
    }

    public void initWithApplication(Application application) {
        // the rotation keeps only the game activity
    }

    public void initWithAppActivity(Activity activity) {
        // the rotation keeps only the game activity
    }

    public void initWithGameActivity(Activity activity) {
        mGameActivity = activity;
    }

    /** ts: the tags in the order they are tried, e.g. "tencent,headline,my". */
    public void initAds(String ts) {
        adOrder = ts == null || ts.trim().isEmpty() ? new String[0] : ts.replace(" ", "").split(",");
        position = new int[AD_TYPE.values().length];
        failures = new int[AD_TYPE.values().length];
    }

    /** The tag of the network to ask for this ad type, or null when no order was given. */
    public String currentAd(AD_TYPE ad_type) {
        if (adOrder.length == 0) {
            return null;
        }
        return adOrder[position[ad_type.ordinal()]];
    }

    /** The splash's container and skip view, kept to ask the next network with them. */
    protected void setOpenViews(RelativeLayout container, TextView skipView) {
        mOpenContainer = container;
        mOpenSkipView = skipView;
    }

    public void nextAds(AD_TYPE ad_type) {
        int type = ad_type.ordinal();
        if ((ad_type == AD_TYPE.FULL && isTimeOut) || (ad_type == AD_TYPE.VIDEO && isVideoTimeOut)) {
            // The request already timed out for the player: it is not asked again.
            failures[type] = 0;
            return;
        }
        if (adOrder.length > 0) {
            position[type] = (position[type] + 1) % adOrder.length;
        }
        if (++failures[type] >= adOrder.length) {
            failures[type] = 0;
            giveUp(ad_type);
            return;
        }
        Log.e(TAG, "nextAds " + ad_type + " -> " + currentAd(ad_type));
        ElvariaAdManager manager = ElvariaAdManager.getInstance();
        switch (ad_type) {
            case OPEN:
                manager.showOpen(mOpenContainer, mOpenSkipView);
                break;
            case BANNER:
                if (mGameActivity != null)
                    manager.showBanner(ElvariaAdManager.isUnifiedBanner, ElvariaAdManager.bannerType);
                break;
            case FULL:
                manager.showFull(ElvariaAdManager.isUnifiedInterstitial);
                break;
            case VIDEO:
                manager.showRewardVideo(ElvariaAdManager.mVideoSide);
                break;
        }
    }

    /** Every network of the order failed once for this request. */
    private void giveUp(AD_TYPE ad_type) {
        Log.e(TAG, "no ad for " + ad_type);
        switch (ad_type) {
            case OPEN:
                ElvariaAdManager.mOpenAdListener.jump();
                break;
            case FULL:
                if (ElvariaAdManager.mFullAdListener != null)
                    ElvariaAdManager.mFullAdListener.isAdTimeOut(true);
                break;
            case VIDEO:
                if (ElvariaAdManager.mVideoAdListener != null)
                    ElvariaAdManager.mVideoAdListener.isAdTimeOut(true);
                break;
            default:
                // a banner simply stays away
                break;
        }
    }

    public void showAdSuccess(AD_TYPE ad_type) {
        failures[ad_type.ordinal()] = 0;
    }

    public void setIsTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public void setIsVideoTimeOut(boolean isVideoTimeOut) {
        this.isVideoTimeOut = isVideoTimeOut;
    }

    /** A banner request from the game starts. */
    public void startShowBanner() {
        isShowBanner = true;
    }

    public void setIsBannerShow(boolean isShow) {
        isShowBanner = isShow;
    }

    /** The game activity is gone: a late failure asks no network on its behalf. */
    public void onDestory() {
        mGameActivity = null;
        isShowBanner = false;
        failures[AD_TYPE.BANNER.ordinal()] = 0;
        failures[AD_TYPE.FULL.ordinal()] = 0;
        failures[AD_TYPE.VIDEO.ordinal()] = 0;
    }
}
