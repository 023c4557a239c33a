/*
 * Checks SelectAdUtil's tables that map a tag to an id for each of the four ad types, and its
 * random pick of an id, which is stored in shared preferences.
 */
package com.game.zw.ads;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectAdUtilTest {

    @Test
    public void tagsMapToTheSwitchIdsOfEachAdType() {
        String[] tags = {"tencent", "headline", "my", "yx", "fm", "dk", "ks", "other", null};
        int[] splash = new int[tags.length];
        int[] banner = new int[tags.length];
        int[] full = new int[tags.length];
        int[] video = new int[tags.length];
        for (int i = 0; i < tags.length; i++) {
            splash[i] = SelectAdUtil.GetSplashAdIdByTag(tags[i]);
            banner[i] = SelectAdUtil.GetBannerAdIdByTag(tags[i]);
            full[i] = SelectAdUtil.GetFullAdIdByTag(tags[i]);
            video[i] = SelectAdUtil.GetVideoAdIdByTag(tags[i]);
        }
        // "other" and null give -1 for every type, and "fm", "dk" and "ks" have an id only for
        // video.
        assertArrayEquals(new int[]{0, 1, 8, 9, -1, -1, -1, -1, -1}, splash);
        assertArrayEquals(new int[]{0, 1, 8, 9, -1, -1, -1, -1, -1}, banner);
        assertArrayEquals(new int[]{0, 1, 11, 12, -1, -1, -1, -1, -1}, full);
        assertArrayEquals(new int[]{0, 1, 9, 15, 12, 13, 14, -1, -1}, video);
    }

    @Test
    public void randomPickNeverRepeatsTheLastWhileAnotherExists() {
        Context context = RuntimeEnvironment.getApplication();
        int last = -1;
        for (int i = 0; i < 30; i++) {
            // Each of the 30 picks must differ from the one before it and must be saved under
            // "Banner_Id" in the "select_ad" preferences.
            int pick = SelectAdUtil.DecideRandomAdType(context, "Banner_Id", "last_banner_id", SelectAdUtil.BANNER_KEYS);
            assertNotEquals(last, pick);
            assertEquals(pick, context.getSharedPreferences("select_ad", Context.MODE_PRIVATE).getInt("Banner_Id", -1));
            last = pick;
        }
        for (int i = 0; i < 3; i++)
            assertEquals(11, SelectAdUtil.DecideRandomAdType(context, "Video_Id", "last_video_id", new int[]{11}));
    }
}
