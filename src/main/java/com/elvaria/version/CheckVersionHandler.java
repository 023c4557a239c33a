package com.elvaria.version;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.game.zw.network.NetworkRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Makes the handler that hears the get_version answer. An answer with a version goes to
 * refresh_cache; the time-out message (MSG_TIME_OUT), a failure or an answer with no version go to
 * start_game. Only the first of them is heard.
 */
public class CheckVersionHandler {
    public static final int MSG_TIME_OUT = 4355;
    private static CheckVersionHandler mInstance = null;

    public static CheckVersionHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CheckVersionHandler();
        }
        return mInstance;
    }

    public Handler initHandler(final Activity activity, final CheckVersionListener listener) {
        return new Handler(Looper.getMainLooper()) {
            private boolean isDone = false;

            @Override
            public void handleMessage(Message msg) {
                if (isDone)
                    return;
                isDone = true;
                removeMessages(MSG_TIME_OUT);
                String version = null;
                String url = null;
                if (msg.what == NetworkRequest.REQUEST_SUCCESS) {
                    try {
                        JsonObject answer = JsonParser.parseString((String) msg.obj).getAsJsonObject();
                        version = answer.has("version") ? answer.get("version").getAsString() : null;
                        url = answer.has("url") ? answer.get("url").getAsString() : "";
                    } catch (RuntimeException e) {
                        version = null;
                    }
                }
                if (TextUtils.isEmpty(version))
                    listener.start_game();
                else
                    listener.refresh_cache(version, url);
            }
        };
    }
}
