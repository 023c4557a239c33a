/*
 * Drives the login screen under Robolectric and follows each activity the app starts until the
 * game activity appears, then waits for its WebView to load a page. Each step sleeps in real time
 * so background work such as the login request can finish. It also idles the paused main looper so
 * posted and delayed messages run. The run ends with one printed line: the game URL, or the screen
 * it stopped on with the latest toast.
 */
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elvaria.activity.LoginActivity;
import com.elvaria.adShell.GameWebActivity;
import com.elvaria.adShell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * Runs the app in Robolectric as its host would: launches the launcher activity, types the
 * account and password (-Daccount, -Dpassword) into the login form, starts each activity the app
 * asks for and prints each screen it reaches. The stand-in game server must be up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist for the
        // lookups below.
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        print(screen);
        ((EditText) screen.findViewById(R.id.account)).setText(System.getProperty("account", ""));
        ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
        screen.findViewById(R.id.loginButton).performClick();
        // At most 200 steps of 50 ms sleep plus 50 ms of looper time, so the wait for the game
        // activity ends after about 10 seconds of wall time.
        for (int step = 0; step < 200 && !(screen instanceof GameWebActivity); step++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so each start is built only
            // once.
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                print(screen);
            }
        }
        // Up to 100 more steps, about 5 seconds, wait for the game page's first load; the loop is
        // skipped when the game activity never came.
        for (int step = 0; step < 100 && screen instanceof GameWebActivity && gamePage(screen) == null; step++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (screen instanceof GameWebActivity)
            System.out.println("game page: " + gamePage(screen));
        else
            System.out.println("stayed on " + screen.getClass().getSimpleName() + ": " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The URL the game's X5 WebView loaded last, or null. */
    private static String gamePage(Activity game) {
        return Shadows.shadowOf((android.webkit.WebView) ((GameWebActivity) game).mGameWebView.getView()).getLastLoadedUrl();
    }

    private static void print(Activity screen) {
        View content = screen.findViewById(android.R.id.content);
        System.out.println("screen: " + screen.getClass().getName() + " (" + describe(content) + ")");
    }

    private static String describe(View view) {
        // Only ids whose top byte is 0x7f come from the app's resources and have an entry name,
        // e.g. 0x7f0a001c >>> 24 is 0x7f. Framework ids, generated ids and views with no id fall
        // back to the class name.
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (!(view instanceof android.view.ViewGroup))
            return name;
        StringBuilder text = new StringBuilder(name).append(" [");
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++)
            text.append(i > 0 ? ", " : "").append(describe(group.getChildAt(i)));
        return text.append(']').toString();
    }
}
