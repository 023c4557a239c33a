/*
 * Stand-in helper shared by the ad SDK stand-ins under stubs/sdk (not code of any SDK): it decides
 * whether a request fills, posts the SDK callbacks on the main looper and puts a plain
 * placeholder view where an ad would show. No stand-in connects to any host.
 */
package com.standin;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandIn {
    private StandIn() {
    }

    /** A placement id that is set (non-empty text) fills. */
    public static boolean fills(String id) {
        return id != null && id.trim().length() > 0;
    }

    /** A numeric placement id fills when it is positive. */
    public static boolean fills(long id) {
        return id > 0;
    }

    /** Runs the callbacks later on the main looper, as an SDK answers after its request. */
    public static void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(callbacks);
    }

    /** A plain view standing for the ad, white text on blue, filling the given container. */
    public static View show(ViewGroup container, String text) {
        TextView view = new TextView(container.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1E5AA8);
        view.setGravity(Gravity.CENTER);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
