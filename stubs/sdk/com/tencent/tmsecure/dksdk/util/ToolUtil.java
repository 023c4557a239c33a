// Stand-in for Dianke's SDK class, not the SDK's code.
package com.tencent.tmsecure.dksdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class ToolUtil {
    public static String getIMEI(Context c) {
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : Integer.toHexString(String.valueOf(Build.FINGERPRINT).hashCode());
    }
}
