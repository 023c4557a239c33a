// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance.csj;

import com.advance.AdvanceRewardVideoItem;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface CsjRewardVideoAdItem extends AdvanceRewardVideoItem {
    void setRewardAdInteractionListener(TTRewardVideoAd.RewardAdInteractionListener listener);
    void setShowDownLoadBar(boolean show);
    void setDownloadListener(TTAppDownloadListener listener);
}
