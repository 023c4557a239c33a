/*
 * Runs the login form and the splash screen under Robolectric against TestServer. Login requests
 * run on their own thread, so the tests poll TestServer.waitFor until the result is visible. The
 * splash tests check the ad counters and the started activities, and setUp clears UserData because
 * it is static and carries over from test to test.
 */
package com.elvaria.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvaria.adShell.GameWebActivity;
import com.elvaria.adShell.R;
import com.elvaria.platform.GameConfig;
import com.elvaria.platform.GamePlatform;
import com.elvaria.utils.UserData;
import com.game.zw.ads.ElvariaAdManager;
import com.game.zw.ads.TestServer;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.up();
        UserData.user_id = "";
        // A leftover isLogin of true would send LoginActivity straight to the game, as the last
        // login test shows.
        UserData.isLogin = false;
    }

    /**
     * Builds the form, types into both fields and clicks, exactly as a player would.
     */
    private LoginActivity typeAndLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    @Test
    public void goodLoginFillsUserDataAndOpensTheSplash() throws Exception {
        final LoginActivity login = typeAndLogin("player1", "secret");
        assertTrue(TestServer.waitFor(login::isFinishing));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // The test server is expected to answer with the unsigned 32-bit hash of the account as
        // user_id.
        assertEquals(Long.toString("player1".hashCode() & 0xffffffffL), UserData.user_id);
        assertEquals(UserData.user_id, next.getStringExtra("user_id"));
        assertTrue(UserData.isLogin);
        assertTrue(UserData.token.length() > 0);
    }

    @Test
    public void emptyPasswordIsRefusedOnTheForm() {
        LoginActivity login = typeAndLogin("player1", "");
        assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsAMessage() throws Exception {
        GameConfig config = GamePlatform.getGameConfig("com.xlfarmshop.www");
        String loginUrl = config.LOGIN_URL;
        // Nothing listens on port 1, so the connection fails and the failure toast is expected.
        // The shared config is restored in finally so later tests keep the right URL.
        config.LOGIN_URL = "http://127.0.0.1:1/api";
        try {
            final LoginActivity login = typeAndLogin("player1", "secret");
            assertTrue(TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            config.LOGIN_URL = loginUrl;
        }
    }

    @Test
    public void loggedInPlayerGoesStraightToTheGame() {
        UserData.isLogin = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(GameWebActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashShowsItsAdThenOpensTheGame() {
        UserData.user_id = "4242";
        // The count is read before the run, since the counters are static and other tests also add
        // to them.
        int shown = ElvariaAdManager.getInstance().t_open[ElvariaAdManager.status_show];
        AppActivity splash = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Idling the main looper runs the ad callbacks and the jump.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ElvariaAdManager.getInstance().t_open[ElvariaAdManager.status_show]);
        assertEquals(GameWebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean jump had run twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAnyNetworkOpensTheGame() {
        // An empty id map leaves no network to try. The game must open during setup, without the
        // looper being idled.
        ElvariaAdManager.getInstance().initWithApplication(RuntimeEnvironment.getApplication(), 1001, new HashMap<>());
        AppActivity splash = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(GameWebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
