package com.elvaria.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.elvaria.adShell.GameWebActivity;
import com.elvaria.adShell.ShopWebActivity;
import com.game.zw.ads.ElvariaAdManager;

/**
 * The pages' bridge, registered as gameContainer in the game page and as gameMallOperation in the
 * shop page. The page's calls arrive on the bridge's thread and run on the game's UI thread.
 */
public class GameContainer {
    private static GameContainer mInstance = null;
    private GameWebActivity mGameActivity;
    private ShopWebActivity mShopActivity;

    public static GameContainer getInstance() {
        if (mInstance == null) {
            mInstance = new GameContainer();
        }
        return mInstance;
    }

    public void initWithGameWebActivity(GameWebActivity activity) {
        mGameActivity = activity;
    }

    public void initWithShopWebActivity(ShopWebActivity activity) {
        mShopActivity = activity;
    }

    private void runOnGame(Runnable runnable) {
        mGameActivity.runOnUiThread(runnable);
    }

    @JavascriptInterface
    public void showRewardVideo(final String side) {
        runOnGame(new Runnable() {
            @Override
            public void run() {
                ADUtils.getInstance().showVideo(side);
            }
        });
    }

    @JavascriptInterface
    public void showFullAd(final boolean res) {
        runOnGame(new Runnable() {
            @Override
            public void run() {
                FullScreenAdUtils.getInstance().showFull(res);
            }
        });
    }

    /** type 1: at the top, otherwise at the bottom. */
    @JavascriptInterface
    public void showBanner(final boolean res, final int type) {
        runOnGame(new Runnable() {
            @Override
            public void run() {
                ElvariaAdManager.getInstance().showBanner(res, type);
            }
        });
    }

    /** Shows the counts of the ad events in a toast. */
    @JavascriptInterface
    public void showTestAd() {
        ElvariaAdManager.getInstance().showTestAd();
    }

    @JavascriptInterface
    public void openShop(String shopUrl) {
        Intent intent = new Intent(mGameActivity, ShopWebActivity.class);
        intent.putExtra("shopUrl", shopUrl);
        mGameActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void closeShop() {
        final Activity shop = mShopActivity;
        if (shop != null) {
            shop.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shop.finish();
                }
            });
        }
    }
}
