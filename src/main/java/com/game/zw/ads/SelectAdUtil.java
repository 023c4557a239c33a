package com.game.zw.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Maps the ad tags of the order (the suffixes of the ch_* keys) to the ids that ElvariaAdManager's
 * switches use for each ad type; -1 for any other tag. Without a tag, DecideRandomAdType picks one
 * of the type's keys at random.
 */
public class SelectAdUtil {
    public static final int[] SPLASH_KEYS = {0, 1, 8, 9};
    public static final int[] BANNER_KEYS = {0, 1, 8, 9};
    public static final int[] FULL_KEYS = {0, 1, 11, 12};

    private static final String PREFS = "select_ad";
    private static final Random RANDOM = new Random();

    public static int GetSplashAdIdByTag(String tag) {
        return byTag(tag, 8, 9);
    }

    public static int GetBannerAdIdByTag(String tag) {
        return byTag(tag, 8, 9);
    }

    public static int GetFullAdIdByTag(String tag) {
        return byTag(tag, 11, 12);
    }

    public static int GetVideoAdIdByTag(String tag) {
        if ("fm".equals(tag))
            return 12;
        if ("dk".equals(tag))
            return 13;
        if ("ks".equals(tag))
            return 14;
        return byTag(tag, 9, 15);
    }

    // tencent and headline have the same ids for every ad type
    private static int byTag(String tag, int myId, int yxId) {
        if ("tencent".equals(tag))
            return 0;
        if ("headline".equals(tag))
            return 1;
        if ("my".equals(tag))
            return myId;
        if ("yx".equals(tag))
            return yxId;
        return -1;
    }

    /**
     * Picks one of keys at random, not the one picked last time while another exists. The pick is
     * kept under idKey and, for the next call, under lastKey.
     */
    public static int DecideRandomAdType(Context context, String idKey, String lastKey, int[] keys) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int last = preferences.getInt(lastKey, -1);
        List<Integer> choices = new ArrayList<>();
        for (int key : keys) {
            if (key != last)
                choices.add(key);
        }
        int pick = choices.isEmpty() ? last : choices.get(RANDOM.nextInt(choices.size()));
        preferences.edit().putInt(idKey, pick).putInt(lastKey, pick).apply();
        return pick;
    }
}
