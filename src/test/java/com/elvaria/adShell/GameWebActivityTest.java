/*
 * Runs GameWebActivity and ShopWebActivity under Robolectric against the local GameServer,
 * checking the login redirect, the version check, link handling and the JavaScript ad bridge.
 * setUp restores the static UserData and GameServer fields before each test, because those fields
 * are shared and some tests change them. Most tests go through startGame, which polls in real time
 * until the server has answered and the web view has loaded a page. Results that the code posts
 * back are read only after the main looper is idled. The page's last loaded URL is the value most
 * tests assert.
 */
package com.elvaria.adShell;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvaria.activity.LoginActivity;
import com.elvaria.platform.GamePlatform;
import com.elvaria.utils.GameContainer;
import com.elvaria.utils.UserData;
import com.elvaria.version.CheckVersionHandler;
import com.elvaria.version.CheckVersionListener;
import com.game.zw.ads.ElvariaAdManager;
import com.game.zw.ads.TestServer;
import com.game.zw.network.NetworkRequest;
import com.standin.server.GameServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameWebActivityTest {
    /**
     * The expected default page URL comes from the game config for this package name, so the test
     * follows that config instead of holding its own copy.
     */
    private static final String GAME_URL = GamePlatform.getGameConfig("com.xlfarmshop.www").H5_GAME_URL;

    @Before
    public void setUp() throws Exception {
        // Starting the server more than once does no harm, because up swallows the bind failure
        // when an earlier test or class already holds the port.
        TestServer.up();
        // A non-empty user id and token make the activity treat the player as logged in.
        // playerWithoutLoginIsSentToLogin clears the id to take the other branch.
        UserData.user_id = "4242";
        UserData.token = "t0k";
        // These two fields are the server's answer to the version check. With an empty URL here,
        // the expected page is the configured GAME_URL, as
        // gameStartsWithTheLoginAfterTheVersionCheck asserts.
        GameServer.version = "1.0.0";
        GameServer.gameUrl = "";
    }

    /**
     * Reaches Robolectric's shadow through the wrapped view, and the cast requires getView to
     * return an android.webkit.WebView.
     */
    private static ShadowWebView page(WebView webView) {
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    private GameWebActivity startGame() throws Exception {
        final GameWebActivity game = Robolectric.buildActivity(GameWebActivity.class).setup().get();
        // waitFor sleeps 50 ms and idles the main looper up to 100 times, so startGame fails this
        // assertion if no page has loaded within about 5 s.
        assertTrue(TestServer.waitFor(() -> game.mGameWebView != null && page(game.mGameWebView).getLastLoadedUrl() != null));
        return game;
    }

    @Test
    public void playerWithoutLoginIsSentToLogin() {
        UserData.user_id = "";
        // No waiting is needed here, because the redirect and the finish are expected by the end
        // of setup, before any server answer.
        GameWebActivity game = Robolectric.buildActivity(GameWebActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameStartsWithTheLoginAfterTheVersionCheck() throws Exception {
        GameWebActivity game = startGame();
        // With the setUp values, the expected URL is GAME_URL followed by
        // "?user_id=4242&token=t0k&game_id=1001".
        assertEquals(GAME_URL + "?user_id=4242&token=t0k&game_id=1001", page(game.mGameWebView).getLastLoadedUrl());
        assertNotNull(page(game.mGameWebView).getJavascriptInterface("gameContainer"));
        assertNotNull(game.findViewById(R.id.bannerContainer));
        // The back key is expected to return false and still leave the game running.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(game.isFinishing());
    }

    @Test
    public void newVersionTakesTheAnsweredUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stored client version is committed before the activity starts, so the version check
        // sees "0.9" and treats the answered "2.0" as new.
        context.getSharedPreferences(context.getPackageName() + "client_version", Context.MODE_PRIVATE)
                .edit().putString("c_version", "0.9").commit();
        GameServer.version = "2.0";
        GameServer.gameUrl = "http://127.0.0.1:18765/game/v2.html";
        GameWebActivity game = startGame();
        // The answered URL takes the place of GAME_URL, with the login query from
        // UserData.onGetLoginData appended, and afterwards "2.0" is saved in place of "0.9".
        assertEquals(GameServer.gameUrl + UserData.onGetLoginData(), page(game.mGameWebView).getLastLoadedUrl());
        assertEquals("2.0", context.getSharedPreferences(context.getPackageName() + "client_version", Context.MODE_PRIVATE)
                .getString("c_version", ""));
    }

    @Test
    public void versionCheckStartsTheGameOnceWhicheverComesFirst() {
        final List<String> heard = new ArrayList<>();
        // The activity is only built, not created, so only the handler under test can start the
        // game.
        GameWebActivity game = Robolectric.buildActivity(GameWebActivity.class).get();
        CheckVersionListener listener = new CheckVersionListener() {
            @Override
            public void start_game() {
                heard.add("start");
            }

            @Override
            public void refresh_cache(String version, String url) {
                heard.add("refresh " + version);
            }
        };
        Handler handler = CheckVersionHandler.getInstance().initHandler(game, listener);
        handler.sendEmptyMessageDelayed(CheckVersionHandler.MSG_TIME_OUT, 3000);
        // 2999 ms of looper time leaves the 3000 ms timeout pending, and the next 1 ms fires it.
        // The success answer sent after that must not start the game again, so only one "start" is
        // heard in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Once the game has started, the answered version "3" with an empty URL must not lead to
        // refresh_cache either.
        handler.sendMessage(Message.obtain(handler, NetworkRequest.REQUEST_SUCCESS, "{\"version\":\"3\",\"url\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start"), heard);

        // initHandler on the same singleton gives a fresh handler, and its failure answer is
        // expected to start the game again. So the start-once rule applies to each initHandler
        // call separately.
        Handler failed = CheckVersionHandler.getInstance().initHandler(game, listener);
        failed.sendMessage(Message.obtain(failed, NetworkRequest.REQUEST_FAIL, "refused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "start"), heard);
    }

    @Test
    public void linksOpenWeChatTheDialerOrTheSamePage() throws Exception {
        GameWebActivity game = startGame();
        android.webkit.WebView view = (android.webkit.WebView) game.mGameWebView.getView();
        android.webkit.WebViewClient client = page(game.mGameWebView).getWebViewClient();

        client.shouldOverrideUrlLoading(view, "weixin://wap/pay?x=1");
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChat);
        client.shouldOverrideUrlLoading(view, "weixin://wap/pay?x=1");
        assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());

        client.shouldOverrideUrlLoading(view, "tel://10086");
        Intent dial = shadowOf(game).getNextStartedActivity();
        assertEquals("android.intent.action.DIAL", dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Any other URL is expected to load in the same web view rather than start another
        // activity.
        client.shouldOverrideUrlLoading(view, "http://127.0.0.1:18765/game/hotel.html");
        assertEquals("http://127.0.0.1:18765/game/hotel.html", page(game.mGameWebView).getLastLoadedUrl());
    }

    @Test
    public void bridgeAdsReachThePage() throws Exception {
        GameWebActivity game = startGame();
        // This is the object the page registered under the name "gameContainer", which the page's
        // scripts call.
        GameContainer bridge = (GameContainer) page(game.mGameWebView).getJavascriptInterface("gameContainer");
        // Ad results reach the page as javascript: URLs passed to loadUrl. After idling, the last
        // loaded URL therefore shows the ad kind and its outcome.
        bridge.showRewardVideo("left");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onAdEvent('video','close')", page(game.mGameWebView).getLastLoadedUrl());
        bridge.showFullAd(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onAdEvent('full','close')", page(game.mGameWebView).getLastLoadedUrl());
        // Position 1 is expected to put a view into the banner container. Position 0 then moves
        // the container to the bottom by clearing ALIGN_PARENT_TOP and setting
        // ALIGN_PARENT_BOTTOM.
        bridge.showBanner(true, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) game.findViewById(R.id.bannerContainer)).getChildCount() > 0);
        bridge.showBanner(true, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout.LayoutParams rules = (RelativeLayout.LayoutParams) game.findViewById(R.id.bannerContainer).getLayoutParams();
        assertEquals(0, rules.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertNotEquals(0, rules.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        bridge.showTestAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast must contain its fixed prefix followed by the manager's t_video[3] counter,
        // read after the test ad has run.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("视频展示成功：" + ElvariaAdManager.getInstance().t_video[3]));
    }

    @Test
    public void videoThatNeverComesTimesOutForThePage() throws Exception {
        GameWebActivity game = startGame();
        // headline switched off and alone in the order: no video comes
        ElvariaAdManager.getInstance().initWithApplication(RuntimeEnvironment.getApplication(), 1001, new HashMap<>());
        ElvariaAdManager.getInstance().initAds("headline");
        GameContainer.getInstance().showRewardVideo("left");
        // Ten seconds of looper time lets any pending wait for the video run out, after which the
        // page gets 'timeout' rather than 'close'.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("javascript:onAdEvent('video','timeout')", page(game.mGameWebView).getLastLoadedUrl());
    }

    @Test
    public void shopOpensFromTheGameAndClosesFromItsPage() throws Exception {
        GameWebActivity game = startGame();
        // The game is expected to start the shop as a new activity. The intent it started is then
        // used to build ShopWebActivity, which must load the URL carried in that intent.
        GameContainer.getInstance().openShop("http://127.0.0.1:18765/shop.html");
        Intent intent = shadowOf(game).getNextStartedActivity();
        ShopWebActivity shop = Robolectric.buildActivity(ShopWebActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:18765/shop.html", page(shop.mShopWebView).getLastLoadedUrl());
        // A link followed inside the shop page stays in the shop's own web view.
        page(shop.mShopWebView).getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) shop.mShopWebView.getView(), "http://127.0.0.1:18765/hotel.html");
        assertEquals("http://127.0.0.1:18765/hotel.html", page(shop.mShopWebView).getLastLoadedUrl());
        // The shop page exposes the bridge under a different name, "gameMallOperation", and
        // calling closeShop through it finishes the shop activity.
        GameContainer bridge = (GameContainer) page(shop.mShopWebView).getJavascriptInterface("gameMallOperation");
        bridge.closeShop();
        assertTrue(shop.isFinishing());
    }
}
