package com.game.zw.pay;

import android.app.Activity;

/** Keeps the game activity that payments are made on. */
public class PayUtils {
    private static PayUtils mInstance = null;
    private Activity mGameActivity;

    public static PayUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PayUtils();
        }
        return mInstance;
    }

    public void initWithGameActivity(Activity activity) {
        mGameActivity = activity;
    }
}
