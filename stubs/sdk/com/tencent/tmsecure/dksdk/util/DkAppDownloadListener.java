// Stand-in for Dianke's SDK class, not the SDK's code.
package com.tencent.tmsecure.dksdk.util;

public interface DkAppDownloadListener {
    void onShow(String adType, String appName);
    void onAdClick(String appName, String pkgName);
    void onPlayed(String adType);
    void onClosed(String adType, boolean openAgain, String appName, String pkgName);
    void onDownloadFinished(String pkgName, String adType);
    void onInstalled(String pkgName, String adType);
    void onLoadFail(String msg, String adType);
}
