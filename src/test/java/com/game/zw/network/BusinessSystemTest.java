/*
 * Checks that BusinessSystem.adStatistics both adds to the manager's per-type counters and posts
 * each event to the server.
 */
package com.game.zw.network;

import com.game.zw.ads.ElvariaAdManager;
import com.game.zw.ads.TestServer;
import com.standin.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusinessSystemTest {

    @Test
    public void eachEventIsCountedByPosTypeAndStatusAndPosted() throws Exception {
        TestServer.up();
        ElvariaAdManager manager = ElvariaAdManager.getInstance();
        // The clones are snapshots taken before the calls, since the live arrays change.
        int[][] before = {manager.t_open.clone(), manager.t_banner.clone(), manager.t_full.clone(), manager.t_video.clone()};
        final int posted = GameServer.statistics.get();
        BusinessSystem.adStatistics("4242", "MY", ElvariaAdManager.status_click, ElvariaAdManager.posType_banner, "");
        BusinessSystem.adStatistics("4242", "TT", ElvariaAdManager.status_fail, ElvariaAdManager.posType_video, "error");
        // The banner click raises a t_banner count and the video failure a t_video count. The
        // indexes 4 and 2 match only if status_click is 4 and status_fail is 2.
        before[1][4]++;
        before[3][2]++;
        assertArrayEquals(before, new int[][]{manager.t_open, manager.t_banner, manager.t_full, manager.t_video});
        // Posting is asynchronous, so the server's counter is polled until it has grown by at
        // least 2.
        assertTrue(TestServer.waitFor(() -> GameServer.statistics.get() >= posted + 2));
    }
}
