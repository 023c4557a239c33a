// Stand-in for Dianke's SDK class, not the SDK's code.
package com.tencent.tmsecure.dksdk.ad;

import android.app.Activity;
import com.standin.StandIn;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;

public class DkAdManage {
    public DkAdManage(Activity activity, String imei) {
    }

    /**
     * The channel is ignored; the type is always reward video, played and closed at once.
     */
    public void loadTmAdById(String channel, int adId, DkAppDownloadListener l) {
        String type = "rewardVideo";
        StandIn.post(() -> {
            if (!StandIn.fills(adId)) { l.onLoadFail("no placement id", type); return; }
            l.onShow(type, "");
            l.onPlayed(type);
            l.onClosed(type, false, "", "");
        });
    }
}
