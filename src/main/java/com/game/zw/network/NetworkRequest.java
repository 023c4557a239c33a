/*
 * Sends one HTTP request per started thread. run encodes the parameters as a form, sends it as the
 * POST body or as the GET query, and reads the body of a 200 answer. The outcome always ends as
 * one message to the handler, carrying the body or the failure reason as a String, and is dropped
 * when there is no handler.
 */
package com.game.zw.network;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one request to the game's server on its own thread: the parameters go as a form (POST) or
 * as the query (GET). The answer's body comes to the handler as a REQUEST_SUCCESS message, a
 * failure as REQUEST_FAIL with its reason; a null handler hears nothing.
 */
public class NetworkRequest extends Thread {
    public static final int REQUEST_SUCCESS = 1;
    public static final int REQUEST_FAIL = 2;

    private final Handler handler;
    private final String url;
    private final String method;
    private final Map<String, String> params;

    public NetworkRequest(Handler handler, String url, String method, Map<String, String> params) {
        this.handler = handler;
        this.url = url;
        this.method = method;
        this.params = params;
    }

    @Override
    public void run() {
        // Stays REQUEST_FAIL unless a 200 answer is read in full.
        int what = REQUEST_FAIL;
        String answer;
        try {
            StringBuilder form = new StringBuilder();
            // Each key and value is URL-encoded, e.g. actionName=login&parameters=%7B...%7D for a
            // JSON value. The order of the pairs follows the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0)
                    form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            boolean post = "POST".equalsIgnoreCase(method);
            // A GET with no parameters uses the URL as it is, with no trailing "?".
            HttpURLConnection connection = (HttpURLConnection) new URL(post || form.length() == 0 ? url : url + "?" + form).openConnection();
            // Connecting and reading each give up after 10 seconds, and the timeout exception
            // becomes the failure text below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            // Only 200 counts as success. Any other code, even another 2xx, comes back as a
            // failure such as "HTTP 204".
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; )
                        body.write(buffer, 0, n);
                    answer = body.toString("UTF-8");
                }
                what = REQUEST_SUCCESS;
            } else {
                answer = "HTTP " + code;
            }
            connection.disconnect();
        } catch (Exception e) {
            // Any failure, such as a refused connection or a malformed URL, is sent as the
            // exception's text.
            answer = e.toString();
        }
        if (handler != null)
            handler.sendMessage(Message.obtain(handler, what, answer));
    }
}
