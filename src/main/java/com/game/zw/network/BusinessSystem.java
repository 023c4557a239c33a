/*
 * Counts each ad event locally and posts it to the statistics server. The post goes out on a
 * NetworkRequest thread with no handler, so the caller never waits for it or hears its result.
 */
package com.game.zw.network;

import android.util.Log;

import com.elvaria.adShell.BuildConfig;
import com.elvaria.platform.GamePlatform;
import com.game.zw.ads.ElvariaAdManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the ad events: each one is counted in ElvariaAdManager's counters (array by posType,
 * index by status) and posted to the statistics server.
 */
public class BusinessSystem {

    public static void adStatistics(String jxmId, String name, int status, int posType, String msg) {
        ElvariaAdManager manager = ElvariaAdManager.getInstance();
        // The arrays are the manager's own fields, so the increment changes ElvariaAdManager's
        // counters directly. posType_open selects t_open and each next posType the next array, so
        // the posType constants must run consecutively in this order.
        int[][] counters = {manager.t_open, manager.t_banner, manager.t_full, manager.t_video};
        // Ad callbacks from several networks can report at once, so the increments are made one at
        // a time under the class lock.
        synchronized (BusinessSystem.class) {
            counters[posType - ElvariaAdManager.posType_open][status]++;
        }
        Log.e("BusinessSystem", name + " posType=" + posType + " status=" + status + " " + msg);

        JsonObject data = new JsonObject();
        data.addProperty("jxmId", jxmId);
        data.addProperty("gameId", ElvariaAdManager.gameId);
        data.addProperty("name", name);
        data.addProperty("status", status);
        data.addProperty("posType", posType);
        data.addProperty("msg", msg);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("actionName", "ad_statistics");
        dataMap.put("parameters", data.toString());
        String url = GamePlatform.getGameConfig(BuildConfig.APPLICATION_ID).STATISTICS_URL;
        // The null handler means any failure of this post is lost.
        new NetworkRequest(null, url, "POST", dataMap).start();
    }
}
