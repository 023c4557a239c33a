/*
 * Wraps the KsAdSDK reward video as a video ad source. initWithApplication reads appId, videoId
 * and appName from the params map and initialises KsAdSDK with notifications and debug mode turned
 * on. showRewardVideo reports a start, clears the previous ad and requests ads for the scene built
 * from videoId. When ads come back, it keeps the first one and, on the game activity's UI thread,
 * showVideoAd attaches the interaction listener and plays it. An error or an empty result reports
 * a failure and calls AdsManager.nextAds, while the start of playback reports success to
 * AdsManager and ElvariaAdManager's listener.
 */
package com.game.zw.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.game.zw.network.BusinessSystem;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;
import java.util.Map;

public class KSADManager {

    private static String TAG = "KSADManager";
	private Activity mAppActivity;
	private Activity mGameActivity;

	private String appId;
	private String videoId;
	private String appName;
	private KsRewardVideoAd mRewardVideoAd;

	private static KSADManager instance;

	public static KSADManager getInstance(){
		if (instance == null){
			instance = new KSADManager();
		}
		return instance;
	}
	/**
	 * appId and appName go to SdkConfig as read, null included. The SDK is initialised again on
	 * every call.
	 */
	protected void initWithApplication(Application app, final Map<String, String> params){
		appId = params.get(ElvariaAdManager.key_appId);
		videoId = params.get(ElvariaAdManager.key_videoId);
		appName = params.get(ElvariaAdManager.key_appName);
		KsAdSDK.init(app, new SdkConfig.Builder()
				.appId(appId)
				.appName(appName)
				.showNotification(true) // 是否展示下载通知栏
				.debug(true) // 是否支持debug
				.build());
	}
	protected void initWithAppActivity(Activity activity){
		mAppActivity = activity;
	}
	protected void initWithGameActivity(Activity activity){
		mGameActivity = activity;
	}
	protected void showRewardVideo(){
		BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "KuaiShou", ElvariaAdManager.status_start, ElvariaAdManager.posType_video, "");
		// Clearing the field first means it holds nothing from an earlier request until this load
		// returns.
		mRewardVideoAd = null;
		// Long.parseLong throws NumberFormatException for a null or non-numeric videoId, so no
		// request is made and no failure is reported.
		AdScene adScene = new AdScene(Long.parseLong(videoId));
		KsAdSDK.getAdManager().loadRewardVideoAd(adScene, new IAdRequestManager.RewardVideoAdListener() {
		    @Override
		    public void onError(int code, String msg) {
		        Log.e(TAG, "激励视频⼴告请求失败code = " + code + "msg = " + msg);
		        BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "KuaiShou", ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, "Error=" + code + " -- " +msg);
		        AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.VIDEO);
		    }
		    @Override
		    public void onRewardVideoAdLoad(final List<KsRewardVideoAd> list) {

		        // A null list and an empty list are handled the same way. With three ads returned,
		        // only index 0 is kept and the other two are dropped.
		        if (list != null && list.size() > 0){
		        	// Success is reported here at load time, while show waits for
		        	// onVideoPlayStart.
		        	BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "KuaiShou", ElvariaAdManager.status_succ, ElvariaAdManager.posType_video, "");
		        	mRewardVideoAd = list.get(0);
		            // showVideoAd is run through the game activity, so mGameActivity must be set
		            // before showRewardVideo is called.
		            mGameActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showVideoAd();
						}
					});
		        }else{
		            Log.e(TAG, "没有广告返回");
		            BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "KuaiShou", ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, "没有广告返回");
		            AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.VIDEO);
		        }
		    }
		});
	}

	private void showVideoAd(){
        // If the ad is missing or not enabled, the method only logs: it sends no failure
        // statistics, no nextAds and no close.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()){
        	mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
        		 @Override
        	     public void onAdClicked() {
        	         Log.e(TAG, "激励视频⼴告点击");
        	         BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "KuaiShou", ElvariaAdManager.status_click, ElvariaAdManager.posType_video, "");
        	     }
        		 @Override
        	     public void onPageDismiss() {
        	         Log.e(TAG, "激励视频⼴告关闭");
        	         // Dismissing the page is the only place the listener's close is sent.
        	         ElvariaAdManager.mVideoAdListener.close();
        	     }
        		 @Override
        	     public void onVideoPlayError(int code, int extra) {
        	         Log.e(TAG, "激励视频⼴告播放出错");
        	         // Code and extra are joined into the message, so code 3 and extra 5 give
        	         // "Error=3 -- 5". This path does not call nextAds.
        	         BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "KuaiShou", ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, "Error=" + code + " -- " +extra);
        	     }
        		 @Override
        	     public void onVideoPlayEnd() {
        	         Log.e(TAG, "激励视频⼴告播放完成");
        	     }
        		 @Override
        	     public void onVideoPlayStart() {
        	         Log.e(TAG, "激励视频⼴告播放开始");
        	         // AdsManager and the listener are told before the show statistic is sent.
        	         AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.VIDEO);
        	         ElvariaAdManager.mVideoAdListener.showSuccess();
        	         ElvariaAdManager.mVideoAdListener.isAdTimeOut(false);
        	         BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "KuaiShou", ElvariaAdManager.status_show, ElvariaAdManager.posType_video, "");
        	     }
        		 @Override
        	     public void onRewardVerify() {
        	         // The reward event is only logged here.
        	         Log.e(TAG, "激励视频⼴告获取激励");
        	     }
			});
            mRewardVideoAd.showRewardVideoAd(mGameActivity, null); //（可选）设置视频信息的Config
        }else{
            Log.e(TAG, "暂⽆可⽤激励视频⼴告，请等待缓存加载或者重新刷新:");
        }
	}


}
