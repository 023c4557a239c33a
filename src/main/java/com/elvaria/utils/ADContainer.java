package com.elvaria.utils;

import com.elvaria.adShell.GameWebActivity;

/**
 * Hands ad results back to the game page: the page's onAdEvent(adType, event) is called through
 * the game WebView on the UI thread, e.g. onAdEvent('video','close').
 */
public class ADContainer {
    private static ADContainer mInstance = null;
    private GameWebActivity mGameActivity;

    public static ADContainer getInstance() {
        if (mInstance == null) {
            mInstance = new ADContainer();
        }
        return mInstance;
    }

    public void initWithGameWebActivity(GameWebActivity activity) {
        mGameActivity = activity;
    }

    /** adType: video, full; event: show, timeout, close. */
    public void sendAdEvent(String adType, String event) {
        final GameWebActivity activity = mGameActivity;
        final String script = "javascript:onAdEvent('" + adType + "','" + event + "')";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mGameWebView != null)
                    activity.mGameWebView.loadUrl(script);
            }
        });
    }
}
