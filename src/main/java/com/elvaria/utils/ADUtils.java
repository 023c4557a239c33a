package com.elvaria.utils;

import android.app.Activity;
import android.os.Handler;

import com.game.zw.ads.ElvariaAdManager;
import com.game.zw.listener.VideoAdListener;

/**
 * The game's reward videos: a request from the page waits TIME_OUT for an ad, then tells the page
 * that none came; what the ad does goes to the page as "video" events.
 */
public class ADUtils implements VideoAdListener {
    public static final long TIME_OUT = 10000;
    private static ADUtils mInstance = null;
    private Handler mHandler;

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            ElvariaAdManager.getInstance().setIsVideoTimeOut(true);
            isAdTimeOut(true);
        }
    };

    public static ADUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ADUtils();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mHandler = new Handler(activity.getMainLooper());
        ElvariaAdManager.getInstance().setRewardAdListener(this);
    }

    public void showVideo(String side) {
        ElvariaAdManager.getInstance().setIsVideoTimeOut(false);
        mHandler.removeCallbacks(timeOut);
        mHandler.postDelayed(timeOut, TIME_OUT);
        ElvariaAdManager.getInstance().showRewardVideo(side);
    }

    @Override
    public void showSuccess() {
        ADContainer.getInstance().sendAdEvent("video", "show");
    }

    @Override
    public void isAdTimeOut(boolean isTimeOut) {
        mHandler.removeCallbacks(timeOut);
        if (isTimeOut)
            ADContainer.getInstance().sendAdEvent("video", "timeout");
    }

    @Override
    public void close() {
        ADContainer.getInstance().sendAdEvent("video", "close");
    }
}
