package com.game.zw.ads;

import android.os.Looper;

import com.standin.server.GameServer;

import org.robolectric.Shadows;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stand-in game server once for all tests, and waits for answers on the main looper. */
public final class TestServer {
    private TestServer() {
    }

    public static void up() throws Exception {
        try {
            GameServer.start(GameServer.PORT);
        } catch (BindException alreadyUp) {
            // started by an earlier test class
        }
    }

    /** Runs the main looper, with real time for the server's answers, until done (at most 5 s). */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
