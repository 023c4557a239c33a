/*
 * Drives the ElvariaAdManager singleton through each network tag and ad type, checking which
 * listener callbacks arrive and in what order. setUp gives the manager a plain activity whose root
 * RelativeLayout holds the banner container. It also registers open, full and video listeners that
 * append short labels to heard for the events the tests check. Each test sets the network order
 * with initAds, and some first replace the ad id map through initWithApplication so that networks
 * are emptied or removed. The manager is a singleton, so its counters carry over between tests,
 * and failure counts are compared against a value read just before the request.
 */
package com.game.zw.ads;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.zw.listener.FullAdListener;
import com.game.zw.listener.OpenAdListener;
import com.game.zw.listener.VideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final ElvariaAdManager manager = ElvariaAdManager.getInstance();
    /**
     * Tests that loop over tags clear this list on each pass, so each tag's callbacks are checked
     * on their own.
     */
    private final List<String> heard = new ArrayList<>();
    private RelativeLayout banner;

    @Before
    public void setUp() throws Exception {
        TestServer.up();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        banner = new RelativeLayout(activity);
        // The banner container starts at full width and wrap-content height inside a
        // RelativeLayout, so its layout rules can later be read back as
        // RelativeLayout.LayoutParams.
        root.addView(banner, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        manager.initWithAppActivity(activity, "4242", null);
        // The same activity is passed as both the app activity and the game activity. The banner
        // container is the one built above, and the FrameLayout is a fresh, detached view.
        manager.initWithGameActivity(activity, banner, new FrameLayout(activity));
        manager.setOpenAdListener(new OpenAdListener() {
            public void jump() {
                heard.add("jump");
            }

            // Left empty because no test asserts on the timer being cancelled.
            public void cancelTimer() {
            }

            public void showSuccess() {
                heard.add("open show");
            }
        });
        manager.setFullAdListener(new FullAdListener() {
            public void isAdTimeOut(boolean isTimeOut) {
                // Only a timed-out result is recorded, so a false flag adds nothing, and "full
                // none" marks a request that ended without an ad.
                if (isTimeOut)
                    heard.add("full none");
            }

            // Game-request notices are ignored, because no test checks them.
            public void isGameRequest(boolean isGameRequest) {
            }

            public void showSuccess() {
                heard.add("full show");
            }

            public void close() {
                heard.add("full close");
            }
        });
        manager.setRewardAdListener(new VideoAdListener() {
            public void showSuccess() {
                heard.add("video show");
            }

            public void isAdTimeOut(boolean isTimeOut) {
                if (isTimeOut)
                    heard.add("video none");
            }

            public void close() {
                heard.add("video close");
            }
        });
    }

    /**
     * Runs every task posted to the main looper so far, which is where the ad callbacks are
     * delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings' networks, with the named ones keeping only the keys they must have, all empty. */
    private void withoutIds(String... keys) {
        // Copying the config's map keeps the put calls below from changing the shared config.
        Map<String, Map> ids = new HashMap<>(com.elvaria.platform.GamePlatform.getGameConfig("com.xlfarmshop.www").AD_IDS);
        Map<String, String> empty = new HashMap<>();
        // All named networks share this one map, which has each of the six keys present but empty.
        // The networks therefore stay in the order but cannot load.
        for (String key : new String[]{"appId", "appKey", "openId", "fullId", "bannerId", "videoId"})
            empty.put(key, "");
        for (String key : keys)
            ids.put(key, empty);
        manager.initWithApplication(RuntimeEnvironment.getApplication(), 1001, ids);
    }

    @Test
    public void startSetsUpEveryConfiguredNetworkAndTheOrder() {
        // This test makes no init call of its own. It checks what the singleton already holds:
        // game id 1001, "tencent" as the current open network, and DiankeADManager reporting a
        // successful init.
        assertEquals(1001, ElvariaAdManager.gameId);
        assertEquals("tencent", AdsManager.getInstance().currentAd(AdsManager.AD_TYPE.OPEN));
        assertTrue(DiankeADManager.mInitResult);
    }

    @Test
    public void everyNetworkShowsItsVideoToTheEnd() {
        for (String tag : new String[]{"tencent", "headline", "my", "fm", "dk", "ks", "yx"}) {
            heard.clear();
            manager.initAds(tag);
            manager.showRewardVideo("left");
            idle();
            // The tag is the assertion message, so a failure names the network. Each network must
            // give exactly "video show" then "video close".
            assertEquals(tag, List.of("video show", "video close"), heard);
        }
    }

    @Test
    public void everyNetworkShowsItsInterstitial() {
        for (String tag : new String[]{"tencent", "headline", "my", "yx"}) {
            // Each of the four tags goes through showFull once with the unified flag true and once
            // with it false.
            for (boolean unified : new boolean[]{true, false}) {
                heard.clear();
                manager.initAds(tag);
                manager.showFull(unified);
                idle();
                assertEquals(tag, List.of("full show", "full close"), heard);
            }
        }
    }

    @Test
    public void everyNetworkShowsItsSplash() {
        for (String tag : new String[]{"tencent", "headline", "my", "yx"}) {
            heard.clear();
            manager.initAds(tag);
            RelativeLayout container = new RelativeLayout(RuntimeEnvironment.getApplication());
            manager.showOpen(container, new TextView(RuntimeEnvironment.getApplication()));
            idle();
            // The first callback must be "open show". "jump" must follow somewhere after it, and
            // the ad view must be added to the fresh container.
            assertEquals(tag, "open show", heard.get(0));
            assertTrue(tag, heard.contains("jump"));
            assertTrue(tag, container.getChildCount() > 0);
        }
    }

    @Test
    public void bannersFillTheScreenWidthAtTopOrBottomAndGoWithTheGame() {
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        for (String tag : new String[]{"tencent", "headline", "my", "yx"}) {
            manager.initAds(tag);
            // "my" is asked for position 2, and every other tag for position 1.
            manager.showBanner(false, tag.equals("my") ? 2 : 1);
            idle();
            assertTrue(tag, banner.getChildCount() > 0);
            // For "tencent" the display width is set on the ad view inside the container. For the
            // other tags it is set on the container itself.
            ViewGroup.LayoutParams size = tag.equals("tencent") ? banner.getChildAt(0).getLayoutParams() : banner.getLayoutParams();
            assertEquals(tag, width, size.width);
            // onGameDestroy must remove the banner before the next tag runs.
            manager.onGameDestroy();
            assertEquals(tag, 0, banner.getChildCount());
        }
        // The last tag used position 1, which leaves ALIGN_PARENT_TOP set and ALIGN_PARENT_BOTTOM
        // clear.
        RelativeLayout.LayoutParams rules = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertNotEquals(0, rules.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(0, rules.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void yiXuanInterstitialIsCountedUnderItsOwnName() {
        manager.initAds("yx");
        manager.showFull(true);
        idle();
        // Success reports are log lines under the tag "BusinessSystem" that start with the network
        // name and contain this posType and status text. Only the first word of each matching line
        // is kept.
        String success = " posType=" + ElvariaAdManager.posType_full + " status=" + ElvariaAdManager.status_succ + " ";
        List<String> reported = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BusinessSystem"))
            if (item.msg.contains(success))
                reported.add(item.msg.substring(0, item.msg.indexOf(' ')));
        // Exactly one interstitial success is expected, filed under "YX" rather than under another
        // network's name.
        assertEquals(List.of("YX"), reported);
    }

    @Test
    public void failuresMoveOnInOrderAndGiveUpAfterOneRound() {
        // All three networks keep their places in the order but have empty ids, so each attempt
        // fails.
        withoutIds("ch_my", "ch_fm", "ch_yx");
        manager.initAds("my,fm,yx");
        int failed = manager.t_video[ElvariaAdManager.status_fail];
        manager.showRewardVideo("left");
        idle();
        assertEquals(List.of("video none"), heard);
        // One video request tries "my", "fm" and "yx" once each, which adds 3 failures, and then
        // reports "video none" once. The current video network stays at "my" rather than moving
        // on.
        assertEquals(failed + 3, manager.t_video[ElvariaAdManager.status_fail]);
        assertEquals("my", AdsManager.getInstance().currentAd(AdsManager.AD_TYPE.VIDEO));

        withoutIds("ch_my", "ch_headline");
        manager.initAds("my,headline");
        // With both banner networks failing, nothing is added to the container.
        manager.showBanner(false, 2);
        idle();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void aShownAdEndsTheRoundAndKeepsItsPlace() {
        withoutIds("ch_my");
        // "my" fails and "tencent" succeeds, so only one failure is counted, "fm" is never asked,
        // and "tencent" becomes the current video network.
        manager.initAds("my,tencent,fm");
        int failed = manager.t_video[ElvariaAdManager.status_fail];
        manager.showRewardVideo("left");
        idle();
        assertEquals(List.of("video show", "video close"), heard);
        assertEquals(failed + 1, manager.t_video[ElvariaAdManager.status_fail]);
        assertEquals("tencent", AdsManager.getInstance().currentAd(AdsManager.AD_TYPE.VIDEO));
    }

    @Test
    public void switchedOffNetworkPassesTheRequestOn() {
        Map<String, Map> ids = new HashMap<>(com.elvaria.platform.GamePlatform.getGameConfig("com.xlfarmshop.www").AD_IDS);
        // Removing the "ch_headline" entry altogether, rather than emptying its ids, sends both
        // the video and the interstitial to "tencent". Only the "tencent" callbacks are heard.
        ids.remove("ch_headline");
        manager.initWithApplication(RuntimeEnvironment.getApplication(), 1001, ids);
        manager.initAds("headline,tencent");
        manager.showRewardVideo("left");
        idle();
        manager.showFull(true);
        idle();
        assertEquals(List.of("video show", "video close", "full show", "full close"), heard);
    }

    @Test
    public void timedOutRequestIsNotAskedAgain() {
        withoutIds("ch_my", "ch_fm");
        manager.initAds("my,fm");
        int failed = manager.t_full[ElvariaAdManager.status_fail];
        // With the timeout flag set first, the fail count rises by only 1 even though two networks
        // are empty, and no listener callback is heard. The request therefore stops after the
        // first failing network.
        manager.setIsTimeOut(true);
        manager.showFull(true);
        idle();
        assertTrue(heard.isEmpty());
        assertEquals(failed + 1, manager.t_full[ElvariaAdManager.status_fail]);
    }

    @Test
    public void noOrderAndNoNetworkStillEnd() {
        // No idle is run in this test, so both results must be reported during the calls
        // themselves. An empty order gives "video none".
        manager.initAds("");
        manager.showRewardVideo("left");
        manager.initWithApplication(RuntimeEnvironment.getApplication(), 1001, new HashMap<>());
        // With an empty id map, a splash request with a null skip view must still call jump.
        manager.showOpen(new RelativeLayout(RuntimeEnvironment.getApplication()), null);
        manager.showBanner(true, 1);
        assertEquals(List.of("video none", "jump"), heard);
    }
}
