package com.elvaria.utils;

import android.app.Activity;
import android.os.Handler;

import com.game.zw.ads.ElvariaAdManager;
import com.game.zw.listener.FullAdListener;

/**
 * The game's interstitials: a request from the page waits TIME_OUT for an ad, then tells the page
 * that none came; what the ad does goes to the page as "full" events.
 */
public class FullScreenAdUtils implements FullAdListener {
    public static final long TIME_OUT = 10000;
    private static FullScreenAdUtils mInstance = null;
    private Handler mHandler;

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            ElvariaAdManager.getInstance().setIsTimeOut(true);
            isAdTimeOut(true);
        }
    };

    public static FullScreenAdUtils getInstance() {
        if (mInstance == null) {
            mInstance = new FullScreenAdUtils();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mHandler = new Handler(activity.getMainLooper());
        ElvariaAdManager.getInstance().setFullAdListener(this);
    }

    public void showFull(boolean res) {
        ElvariaAdManager.getInstance().setIsTimeOut(false);
        mHandler.removeCallbacks(timeOut);
        mHandler.postDelayed(timeOut, TIME_OUT);
        ElvariaAdManager.getInstance().showFull(res);
    }

    @Override
    public void isAdTimeOut(boolean isTimeOut) {
        mHandler.removeCallbacks(timeOut);
        if (isTimeOut)
            ADContainer.getInstance().sendAdEvent("full", "timeout");
    }

    @Override
    public void isGameRequest(boolean isGameRequest) {
        // every request here comes from the game page
    }

    @Override
    public void showSuccess() {
        ADContainer.getInstance().sendAdEvent("full", "show");
    }

    @Override
    public void close() {
        ADContainer.getInstance().sendAdEvent("full", "close");
    }
}
