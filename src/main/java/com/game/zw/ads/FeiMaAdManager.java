/*
 * Wraps the mob68 RewardVideoAd SDK as a video ad source. initWithApplication only copies appId,
 * appKey and videoId from the params map; no SDK initialisation happens here. showRewardVideo
 * reports a start and builds a RewardVideoAd on the game activity. Once the ad has loaded and is
 * ready, it is shown on the UI thread, and the start of playback counts as success for statistics,
 * for AdsManager and for ElvariaAdManager's listener. A load failure or a play error reports the
 * error and calls AdsManager.nextAds, and closing the landing page forwards a close to the
 * listener.
 */
package com.game.zw.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.game.zw.network.BusinessSystem;
import com.mob68.ad.RewardVideoAd;
import com.mob68.ad.listener.IRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class FeiMaAdManager {

	private static FeiMaAdManager instance;

	private static String Tag = "FeiMaAdMannger";
	private String appId;
	private String appKey;
	private String videoId;
	private Activity mAppActivity;
	private Activity mGameActivity;
	private RewardVideoAd mRewardVideo;
	/**
	 * Protected, so only classes in this package can reach the lazily created shared instance.
	 */
	protected static FeiMaAdManager getInstance(){
		if (instance == null){
			instance = new FeiMaAdManager();
		}
		return instance;
	}

	/**
	 * Values are stored exactly as found, null included, and only showRewardVideo reads them.
	 */
	protected void initWithApplication(Application app, final Map<String, String> params){
		appId = params.get(ElvariaAdManager.key_appId);
		appKey = params.get(ElvariaAdManager.key_appKey);
		videoId = params.get(ElvariaAdManager.key_videoId);

	}
	protected void initWithAppActivity(Activity activity){
		mAppActivity = activity;
	}
	protected void initWithGameActivity(Activity activity){
		mGameActivity = activity;
	}

	/**
	 * The callbacks read mRewardVideo through the field, so they act on whichever RewardVideoAd
	 * the latest call stored there.
	 */
	protected void showRewardVideo(){
		BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "FM", ElvariaAdManager.status_start, ElvariaAdManager.posType_video, "");
	    Log.e(Tag, "start show video");
	    Log.e(Tag, "appId = " + appId + " -- videoId = " + videoId);
        // The constructor takes videoId before appKey, which is the reverse of the order in which
        // the fields were read.
        mRewardVideo = new RewardVideoAd(mGameActivity, appId, videoId, appKey, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                Log.e(Tag, "onAdSuccess");
                // Show statistics and showSuccess wait for onVideoPlayStart, so a video that fails
                // to play only moves on to the next source. If the ad is not ready, nothing is
                // shown, and neither a fallback nor a close is signalled.
                if (mRewardVideo.isReady()) {
                    // runOnUiThread runs showAd at once if already on the UI thread and otherwise
                    // queues it there. showAd receives videoId again as its argument.
                    mGameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRewardVideo.showAd(videoId);
                        }
                    });
                }
            }

            @Override
            public void onAdFailed(String s) {
                Log.e(Tag, "onAdFailed = " + s);
                // onAdFailed and onVideoPlayError both report status_fail with the SDK message
                // after "error:" and then call nextAds, so a load failure and a play failure both
                // move on to the next source.
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "FM", ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, "error:" + s);
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.VIDEO);
            }

            @Override
            public void onAdClick(long n) {
                Log.e(Tag, "onAdClick");
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "FM", ElvariaAdManager.status_click, ElvariaAdManager.posType_video, "");
            }

            @Override
            public void onVideoPlayStart() {
                Log.e(Tag, "onVideoPlayStart");
                // Success and show are reported together at the moment playback begins.
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "FM", ElvariaAdManager.status_succ, ElvariaAdManager.posType_video, "");
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "FM", ElvariaAdManager.status_show, ElvariaAdManager.posType_video, "");
                AdsManager.getInstance().showAdSuccess(AdsManager.AD_TYPE.VIDEO);
                ElvariaAdManager.mVideoAdListener.showSuccess();
                ElvariaAdManager.mVideoAdListener.isAdTimeOut(false);
            }

            @Override
            public void onAdPreSuccess() {
                Log.e(Tag, "onAdPreSuccess");
            }

            @Override
            public void onVideoPlayComplete() {
                Log.e(Tag, "onVideoPlayComplete");
            }

            @Override
            public void onVideoPlayError(String s) {
                Log.e(Tag, "onVideoPlayError");
                BusinessSystem.adStatistics(ElvariaAdManager.jxmId, "FM", ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, "error:" + s);
                AdsManager.getInstance().nextAds(AdsManager.AD_TYPE.VIDEO);
            }

            @Override
            public void onVideoPlayClose(long n) {
                // Only logs. The close is signalled from onLandingPageClose instead.
                Log.e(Tag, "onVideoPlayClose");
            }

            @Override
            public void onLandingPageOpen() {
                Log.e(Tag, "onLandingPageOpen");
            }

            @Override
            public void onLandingPageClose() {
                Log.e(Tag, "onLandingPageClose");
                // The listener's close is sent only here, when the landing page closes.
                ElvariaAdManager.mVideoAdListener.close();
            }

            @Override
            public void onReward(HashMap<String, String> hashMap) {
                // The reward map is only logged, and no reward is passed on from here.
                Log.e(Tag, "onReward");
            }

        });
    }
}
