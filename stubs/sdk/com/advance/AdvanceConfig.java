// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance;

import android.app.Application;

public class AdvanceConfig {
    private static final AdvanceConfig INSTANCE = new AdvanceConfig();
    private String oaid, csjAppId, gdtMediaId, mercuryMediaId, mercuryMediaKey;
    private boolean debug, needPermissionCheck;
    private int[] csjDirectDownloadNetworkType;
    private Application app;

    public static AdvanceConfig getInstance() { return INSTANCE; }
    public AdvanceConfig setOaid(String v) { oaid = v; return this; }
    public AdvanceConfig setDebug(boolean v) { debug = v; return this; }
    public AdvanceConfig setNeedPermissionCheck(boolean v) { needPermissionCheck = v; return this; }
    public AdvanceConfig setCsjAppId(String v) { csjAppId = v; return this; }
    public AdvanceConfig setGdtMediaId(String v) { gdtMediaId = v; return this; }
    public AdvanceConfig setMercuryMediaId(String v) { mercuryMediaId = v; return this; }
    public AdvanceConfig setMercuryMediaKey(String v) { mercuryMediaKey = v; return this; }
    public AdvanceConfig setCsjDirectDownloadNetworkType(int[] v) { csjDirectDownloadNetworkType = v; return this; }
    /**
     * This stub only keeps the application, while the SDK's initSDKs starts the ad networks with
     * the ids set above.
     */
    public void initSDKs(Application v) { app = v; }
}
