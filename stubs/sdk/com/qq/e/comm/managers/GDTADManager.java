// Stand-in for Tencent GDT's SDK class, not the SDK's code.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private Context context;
    private String appId;

    public static GDTADManager getInstance() { return INSTANCE; }

    public void initWith(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }
}
