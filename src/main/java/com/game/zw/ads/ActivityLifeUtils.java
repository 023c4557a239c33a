/*
 * Holds the game activity and a foreground flag; the flag changes only when the lifecycle calls
 * onResume and onStop.
 */
package com.game.zw.ads;

import android.app.Activity;

/** Keeps the game activity and whether it is in the foreground. */
public class ActivityLifeUtils {
    private static ActivityLifeUtils mInstance = null;
    private Activity mGameActivity;
    /**
     * The flag stays false until the first onResume.
     */
    private boolean isForeground = false;

    public static ActivityLifeUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityLifeUtils();
        }
        return mInstance;
    }

    public void initWithGameActivity(Activity activity) {
        mGameActivity = activity;
    }

    public void onResume() {
        isForeground = true;
    }

    public void onStop() {
        isForeground = false;
    }
}
