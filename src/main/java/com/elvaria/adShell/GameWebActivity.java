/*
 * Hosts the H5 game in an X5 WebView with banner and full-screen ads, and needs a non-empty
 * UserData.user_id or control returns to LoginActivity. The game URL comes from the package's
 * GameConfig. When version checking is on, a POST runs first, and its callbacks may replace that
 * URL and clear the web cache before initGame loads the page. Lifecycle events go to
 * ElvariaAdManager, and stop or destroy clears UserData.isLogin.
 */
package com.elvaria.adShell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.game.zw.ads.ElvariaAdManager;
import com.game.zw.network.NetworkRequest;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.elvaria.activity.LoginActivity;
import com.elvaria.platform.GameConfig;
import com.elvaria.platform.GamePlatform;
import com.elvaria.utils.ADContainer;
import com.elvaria.utils.ADUtils;
import com.elvaria.utils.AppInfo;
import com.elvaria.utils.FullScreenAdUtils;
import com.elvaria.utils.GameContainer;
import com.elvaria.utils.UserData;
import com.elvaria.version.CheckVersionHandler;
import com.elvaria.version.CheckVersionListener;

import java.util.HashMap;
import java.util.Map;

public class GameWebActivity extends Activity {
	public WebView mGameWebView = null;
	/**
	 * Base game URL, set from GameConfig in onCreate and possibly replaced by checkUrl before
	 * initGame reads it.
	 */
	private String gameUrl = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideVirtualButton();
		if (TextUtils.isEmpty(UserData.user_id)) {
			Log.e("TEST","GameActivity onCreate bbbbbbbbbbbbbbbb");
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
		}else{
			// The layout must be set before initGame, whose findViewById calls look up the web
			// view and ad containers in it.
			setContentView(R.layout.activity_main);
			GameConfig config = GamePlatform.getGameConfig(getPackageName());
			Log.e("Game", config.H5_GAME_URL);
			gameUrl = config.H5_GAME_URL;
			if(config.isCheckVersion){
				checkVersion(config.GET_VERSION_URL);
			}else{
				initGame();
			}
		}
	}
	public void initGame(){
		// The containers are bound to this activity before initWebView exposes GameContainer to
		// page scripts as gameContainer.
		GameContainer.getInstance().initWithGameWebActivity(this);
		ADContainer.getInstance().initWithGameWebActivity(this);
		AppInfo.getInstance().init(this);
		initWebView();
		loadUrl(gameUrl);

		/*创建广告View*/
		View adView = LayoutInflater.from(this).inflate(R.layout.activity_banner, null);
		// The banner layout is added to the content FrameLayout after activity_main, so it draws
		// over the web view; its containers can only be found once it is attached.
		View contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
		((FrameLayout) contentView).addView(adView);

		/*广告设置*/
		RelativeLayout bannerContainer = findViewById(R.id.bannerContainer);
		FrameLayout foxBannerContainer = findViewById(R.id.foxBannerLayout);
		ElvariaAdManager.getInstance().initWithGameActivity(this, bannerContainer, foxBannerContainer);
		FullScreenAdUtils.getInstance().init(this);
		ADUtils.getInstance().init(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		this.mGameWebView = findViewById(R.id.gameWebView);
		WebSettings settings = mGameWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Cached resources are used even when stale, which is why check clears the whole WebView
		// cache when the served version changes.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mGameWebView.addJavascriptInterface(GameContainer.getInstance(), "gameContainer");
		mGameWebView.setWebViewClient(new GameWebViewClient(this));
	}

	private void loadUrl(String url) {
		// The login data is appended with no separator, so the configured URL must already end
		// where that suffix can follow.
		url = url + UserData.onGetLoginData();
		Log.e("GameUrl", url);
		this.mGameWebView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is ignored
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ElvariaAdManager.getInstance().onGameResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ElvariaAdManager.getInstance().onGamePause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing isLogin here and in onStop keeps LoginActivity from reopening this screen on
		// its next creation.
		UserData.isLogin = false;
		ElvariaAdManager.getInstance().onGameDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		UserData.isLogin = false;
		ElvariaAdManager.getInstance().onGameStop();
	}

	/**
	 * The POST body has actionName get_version and a parameters JSON holding gameId. MSG_TIME_OUT
	 * is queued for 3000 ms on the same handler the request reports to; the listener then either
	 * starts the game or passes the served version and URL to check.
	 */
	private void checkVersion(String version_url) {
		Handler handler = CheckVersionHandler.getInstance().initHandler(this, new CheckVersionListener() {
			@Override
			public void start_game() {
				GameWebActivity.this.initGame();
			}

			@Override
			public void refresh_cache(String version, String url) {
				GameWebActivity.this.check(version, url);
			}
		});
		handler.sendEmptyMessageDelayed(CheckVersionHandler.MSG_TIME_OUT, 3000);
		JsonObject mData = new JsonObject();
		mData.addProperty("gameId", UserData.game_id);
		Map<String, String> dataMap = new HashMap<>();
		dataMap.put("actionName", "get_version");
		dataMap.put("parameters", mData.toString());
		new NetworkRequest(handler, version_url, "POST", dataMap).start();
	}


	private void refreshCache() {
		Log.e("GameWebView", "刷缓存");
		QbSdk.clearAllWebViewCache(this,true);
	}

	/**
	 * Compares the served version with c_version: a first run stores it without clearing; stored
	 * 1.0 against served 1.1 clears all WebView cache and stores 1.1; an equal value changes
	 * nothing. initGame runs in every case.
	 */
	private void check(String version) {
		Log.e("GameContainer","检测版本= " + version);
		SharedPreferences preferences = getSharedPreferences(getPackageName() + "client_version", Context.MODE_PRIVATE);
		String cacheVersion = preferences.getString("c_version", "");
		if (cacheVersion.equals("")) {
			preferences.edit().putString("c_version", version).apply();
		} else if (!version.equals(cacheVersion)) {
			refreshCache();
			preferences.edit().putString("c_version", version).apply();
		}
		initGame();
	}

	private void check(String version, String url) {
		Log.e("Check","v = " + version + " -- url = " + url);
		// checkUrl must run first, because check ends in initGame, which loads gameUrl.
		checkUrl(url);
		check(version);
	}

	/**
	 * A non-empty url becomes gameUrl and ends up stored under c_url; an empty one keeps the
	 * configured gameUrl and stores that instead. The stored value is only compared here, never
	 * loaded into gameUrl.
	 */
	private void checkUrl(String url){
		SharedPreferences preferences = getSharedPreferences(getPackageName() + "client_url", Context.MODE_PRIVATE);
		String cacheUrl = preferences.getString("c_url", "");
		if(!TextUtils.isEmpty(url)){
			if("".equals(cacheUrl)){
				preferences.edit().putString("c_url", url).apply();
				gameUrl = url;
			}else{
				if(url.equals(cacheUrl)){
					gameUrl = url;
				}else{
					preferences.edit().putString("c_url", url).apply();
					gameUrl = url;
				}
			}
		}else{
			preferences.edit().putString("c_url", gameUrl).apply();
		}
	}

	protected void hideVirtualButton() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Window window = getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				// Immersive mode with a hidden navigation bar, applied through the window
				// attributes on KitKat and later.
				params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
				window.setAttributes(params);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
}
