// Stand-in for Dianke's SDK class, not the SDK's code.
package com.tmsdk;

import android.content.Context;

public class TMSDKContext {
    private static boolean logEnable;
    private static Context context;
    private static String serverAddress;

    public static void setTMSDKLogEnable(boolean enable) { logEnable = enable; }

    /**
     * Returns true for any non-null config; nothing is contacted.
     */
    public static boolean init(Context c, AbsTMSConfig config) {
        context = c;
        serverAddress = config == null ? null : config.getServerAddress();
        return config != null;
    }
}
