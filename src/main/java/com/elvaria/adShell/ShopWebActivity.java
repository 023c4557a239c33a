/*
 * Shows a shop page in a separate X5 WebView, with GameContainer bound to this activity and
 * exposed to the page as gameMallOperation.
 */
package com.elvaria.adShell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.elvaria.utils.GameContainer;

public class ShopWebActivity extends Activity {
	public WebView mShopWebView = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_web);
		GameContainer.getInstance().initWithShopWebActivity(this);
		// The starting intent must carry extras with shopUrl; with no extras getExtras returns
		// null and this line throws.
		String url = getIntent().getExtras().getString("shopUrl");
		Log.e("ShopWebView", "url = " + url);
		initWebView(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(String url) {
		this.mShopWebView = findViewById(R.id.shopWebView);
		WebSettings settings = this.mShopWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Multiple windows and script-opened windows are allowed here, unlike in the game view.
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The same GameContainer singleton that the game page sees as gameContainer is registered
		// here under another name.
		this.mShopWebView.addJavascriptInterface(GameContainer.getInstance(), "gameMallOperation");
		this.mShopWebView.setWebViewClient(new ShopWebViewClient(this));
		this.mShopWebView.loadUrl(url);
	}
}
