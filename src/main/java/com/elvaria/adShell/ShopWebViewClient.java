/*
 * Navigation handler for the shop page: tel: links go to the dialer and all other URLs reload in
 * the same view, with no weixin or exit handling.
 */
package com.elvaria.adShell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ShopWebViewClient extends WebViewClient {
	private Context _context = null;

	public ShopWebViewClient(Context context) {
		this._context = context;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("ShopWeb",url);
        if (url.startsWith("tel:")) {
            callPhone(url);
        }else{
            view.loadUrl(url);
        }

        // Always true, so loading is taken over for every URL.
        return true;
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
