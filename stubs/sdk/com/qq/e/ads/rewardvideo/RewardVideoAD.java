// Stand-in for Tencent GDT's SDK class, not the SDK's code.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import com.standin.StandIn;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (StandIn.fills(posId)) listener.onADLoad();
            else listener.onError(new AdError(4001, "no reward video posId"));
        });
    }

    /**
     * No video plays; show, complete and close fire at once.
     */
    public void showAD() {
        StandIn.post(() -> {
            listener.onADShow();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
