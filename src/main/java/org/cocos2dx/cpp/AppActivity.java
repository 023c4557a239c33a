/*
 * Starts the ad manager with this activity and the logged-in user, registers itself as the splash
 * listener, arms the time-out and asks for the splash ad. The isShown and isJumped flags, the
 * runnable and the listener methods all act on the main looper, so the game opens exactly once:
 * from the ad's dismissal or from the time-out.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvaria.adShell.GameWebActivity;
import com.elvaria.adShell.R;
import com.elvaria.utils.UserData;
import com.game.zw.ads.ElvariaAdManager;
import com.game.zw.listener.OpenAdListener;

/**
 * The splash screen between login and game: shows the splash ad, then opens the game. Without an
 * ad on screen after SPLASH_TIME_OUT it opens the game all the same.
 */
public class AppActivity extends Activity implements OpenAdListener {
    public static final long SPLASH_TIME_OUT = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by showSuccess when a splash ad is on screen; the time-out then leaves the game closed.
     */
    private boolean isShown = false;
    /**
     * Guards jump, since both the ad's dismissal and the time-out can call it.
     */
    private boolean isJumped = false;

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            // For example, an ad on screen at 2 s sets isShown, so at 5 s nothing happens and the
            // game opens when the ad is dismissed.
            if (!isShown)
                jump();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ElvariaAdManager manager = ElvariaAdManager.getInstance();
        manager.initWithAppActivity(this, UserData.user_id, GameWebActivity.class);
        manager.setOpenAdListener(this);
        // Posted before showOpen, so a jump that happens during showOpen can still remove it.
        mHandler.postDelayed(timeOut, SPLASH_TIME_OUT);
        manager.showOpen(findViewById(R.id.splashContainer), findViewById(R.id.skipView));
    }

    @Override
    public void jump() {
        if (isJumped)
            return;
        isJumped = true;
        mHandler.removeCallbacks(timeOut);
        startActivity(new Intent(this, GameWebActivity.class));
        finish();
    }

    @Override
    public void cancelTimer() {
        // Only removes the time-out; the game opens later through jump when the ad ends.
        mHandler.removeCallbacks(timeOut);
    }

    @Override
    public void showSuccess() {
        isShown = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ElvariaAdManager.getInstance().onAppResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ElvariaAdManager.getInstance().onAppPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ElvariaAdManager.getInstance().onAppStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed again here, so the runnable can never fire on a destroyed activity.
        mHandler.removeCallbacks(timeOut);
        ElvariaAdManager.getInstance().onAppDestroy();
    }
}
