/*
 * Routes navigation from the game page: URLs containing weixin open externally, tel: links open
 * the dialer and everything else reloads in the same view.
 */
package com.elvaria.adShell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.elvaria.utils.AppInfo;

public class GameWebViewClient extends WebViewClient {
	private Context _context = null;

	public GameWebViewClient(Context context) {
		this._context = context;
	}

	/**
	 * Returning true in every branch means the WebView never follows a link by itself; other URLs
	 * load only through view.loadUrl.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e("GameWeb", "url = " + url);
		if (url.contains("weixin")) {
			if ((this._context != null) && (AppInfo.isWeChatInstall(this._context))) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					this._context.startActivity(intent);
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(this._context, "请安装微信", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (url.startsWith("tel:")) {
				callPhone(url);
			}else{
				view.loadUrl(url);
			}
		}
		return true;
	}


	public void onLoadResource(WebView view, String url) {
		// Any resource whose URL contains h5_game_back ends the app: the context must be an
		// Activity for the cast, and System.exit stops the whole process.
		if (url.contains("h5_game_back")) {
			((Activity) this._context).finish();
			System.exit(0);
		}
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void callPhone(String url){
		try{
			String phMsg = url.replaceFirst("^tel:(//)?", "");
			Log.e("Phone",phMsg);
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:"+phMsg));
			_context.startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
