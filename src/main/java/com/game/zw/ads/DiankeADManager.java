/*
 * Wraps the DK reward-video SDK as one of the video ad sources that AdsManager can try.
 * initWithApplication reads the channel and video id from the params map and initialises
 * TMSDKContext. initWithGameActivity must run before showRewardVideo, because the request is built
 * on the game activity and its IMEI. Each showRewardVideo call reports a start, reports success
 * and show when the ad appears, forwards a close to ElvariaAdManager's listener, and on a load
 * failure calls AdsManager.nextAds so the next source is tried.
 */
package com.game.zw.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.game.zw.network.BusinessSystem;
import com.tencent.tmsecure.dksdk.ad.DkAdManage;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.ToolUtil;
import com.tmsdk.AbsTMSConfig;
import com.tmsdk.TMSDKContext;

import java.util.Map;

public class DiankeADManager {
	private static String TAG = "DiankeADManager";
	private Activity mAppActivity;
	private Activity mGameActivity;

	private String videoId;
	private String channel;

	private static DiankeADManager instance;

	/**
	 * Lazily creates a single shared instance, so the fields set by the init methods stay in place
	 * for every later showRewardVideo call.
	 */
	public static DiankeADManager getInstance(){
		if (instance == null){
			instance = new DiankeADManager();
		}
		return instance;
	}
	/**
	 * params should hold entries under key_videoId and key_channel. videoId is parsed only when
	 * showRewardVideo runs, so a missing or non-numeric value fails there, not here.
	 */
	protected void initWithApplication(Application app, final Map<String, String> params){
		videoId = params.get(ElvariaAdManager.key_videoId);
		channel = params.get(ElvariaAdManager.key_channel);

		TMSDKContext.setTMSDKLogEnable(true);
		long initStartTime = System.currentTimeMillis();
		// mInitResult holds the init result. It is volatile so a read on another thread sees the
		// latest value. The time init takes is logged.
		mInitResult = TMSDKContext.init(app, new AbsTMSConfig() {
			// Supplies the TCP_SERVER constant as the SDK's server address. As a static final
			// field it can be used here although it is declared further down.
			@Override
			public String getServerAddress() {
				return TCP_SERVER;
			}
		});
		long initEndTime = System.currentTimeMillis();
		// Elapsed milliseconds of the synchronous init call: a start of 1000 and an end of 1250
		// logs 250.
		Log.e(TAG, "TMSDK init spend =" + (initEndTime - initStartTime));
		Log.e(TAG, "init result =" + mInitResult);
	}
	protected void initWithAppActivity(Activity activity){
		mAppActivity = activity;
	}
	protected void initWithGameActivity(Activity activity){
		mGameActivity = activity;
	}

	//TMSDK服务器地址
	private static final String TCP_SERVER = "mazu.3g.qq.com";
	//标志TMSDK是否初始化成功
	static volatile boolean mInitResult = false;

	/**
	 * A new DkAdManage is built on each call, so nothing is reused from an earlier request.
	 */
	protected void showRewardVideo(){
		BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "DK", ElvariaAdManager.status_start, ElvariaAdManager.posType_video, "");
		DkAdManage dkAdManage = new DkAdManage(mGameActivity, ToolUtil.getIMEI(mGameActivity));
		// Integer.parseInt throws NumberFormatException for a null or non-decimal videoId before
		// the listener is registered, so neither failure statistics nor nextAds run in that case.
		dkAdManage.loadTmAdById(channel, Integer.parseInt(videoId), new DkAppDownloadListener() {
			@Override
			public void onShow(String adType, String appName) {
				Log.e(TAG, "onShow  adType =" + adType);
				// This listener has no separate loaded event, so success and show are both
				// reported when the ad is shown.
				BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "DK", ElvariaAdManager.status_succ, ElvariaAdManager.posType_video, "");
				BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "DK", ElvariaAdManager.status_show, ElvariaAdManager.posType_video, "");
				AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.VIDEO);
				ElvariaAdManager.mVideoAdListener.showSuccess();
				ElvariaAdManager.mVideoAdListener.isAdTimeOut(false);
			}
			@Override
			public void onPlayed(String adType) {
				Log.e(TAG, "onPlayed  adType =" + adType);
			}
			@Override
			public void onClosed(String adType, boolean bOpenAgain, String appName, String pkgName) {
				Log.e(TAG, "onClosed  adType =" + adType);
				// Close is forwarded on every dismissal, and bOpenAgain is not consulted.
				ElvariaAdManager.mVideoAdListener.close();
			}
			@Override
			public void onDownloadFinished(String packageName, String adType) {
				Log.e(TAG, "onDownloadFinished  adType =" + adType + " pkgName=" +packageName );
			}
			@Override
			public void onInstalled(String packageName, String adType) {
				Log.e(TAG, "onInstalled  pkgName =" + packageName);
			}

			@Override
			public void onLoadFail(String msg, String adType) {
				Log.e(TAG, "onLoadFail  msg =" + msg);
				// The SDK message is sent with an "error:" prefix. Only this load failure moves on
				// to the next source, and no close is sent to the listener.
				BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "DK", ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, "error:" + msg);
				AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.VIDEO);
			}
			@Override
			public void onAdClick(String appName, String pkgName) {
				Log.e(TAG, "onClosed  adType =" + pkgName);
				BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "DK", ElvariaAdManager.status_click, ElvariaAdManager.posType_video, "");
			}
		});

	}

}
