/*
 * Keeps the application context and tells whether WeChat is present on the device.
 */
package com.elvaria.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** What the app knows of the device's apps. */
public class AppInfo {
    private static AppInfo mInstance = null;
    private Context mContext;

    public static AppInfo getInstance() {
        if (mInstance == null) {
            mInstance = new AppInfo();
        }
        return mInstance;
    }

    public void init(Context context) {
        // Only the application context is kept, so no activity stays referenced.
        mContext = context.getApplicationContext();
    }

    /** Whether WeChat is installed. */
    public static boolean isWeChatInstall(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is absent; the flag 0
            // asks for no extra data.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
