/*
 * Starts the ad layer when the process starts: first with the base context, then with this
 * package's game settings, the ad ids and the order of the ad networks.
 */
package com.elvaria.adShell;

import android.app.Application;
import android.content.Context;

import com.elvaria.platform.GameConfig;
import com.elvaria.platform.GamePlatform;
import com.elvaria.utils.UserData;
import com.game.zw.ads.ElvariaAdManager;

/** The app's start: sets up the ad networks with the game's settings. */
public class AdShellApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ElvariaAdManager.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Throws IllegalStateException when the package has no settings file, so the app fails at
        // start.
        GameConfig config = GamePlatform.getGameConfig(getPackageName());
        UserData.game_id = config.GAME_ID;
        ElvariaAdManager.getInstance().initWithApplication(this, config.GAME_ID, config.AD_IDS);
        // The network order is passed only after the ad ids are given.
        ElvariaAdManager.getInstance().initAds(config.AD_ORDER);
    }
}
