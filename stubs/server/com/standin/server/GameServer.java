/*
 * Stand-in for the game's server (not its code): answers the app's form posts
 * actionName=login|get_version|ad_statistics with parameters=<json> on 127.0.0.1.
 * Start: java -cp <gson jar> stubs/server/com/standin/server/GameServer.java [port]
 * Its settings: -Dgame.version (default 1.0.0) and -Dgame.url (default empty: keep the app's).
 */
package com.standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves one HTTP context, /api, on the loopback address and answers every request there with
 * status 200 and a JSON object whose code is 0 on success or 1 when login lacks a field or the
 * action is unknown. Each request runs through answer, which reads the form fields, picks the
 * action and builds the reply. version and gameUrl are volatile statics read on each get_version,
 * so a change made by other code in the same JVM shows in the next reply. statistics counts
 * ad_statistics posts atomically.
 */
public class GameServer {
    public static final int PORT = 18765;
    public static volatile String version = System.getProperty("game.version", "1.0.0");
    public static volatile String gameUrl = System.getProperty("game.url", "");
    /** How many ad events were reported. */
    public static final AtomicInteger statistics = new AtomicInteger();

    /**
     * Backlog 0 lets the system pick its default. With no executor set, handlers run on the thread
     * that start creates. The returned server is already running; call stop on it to free the
     * port.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", GameServer::answer);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // A non-numeric argument throws NumberFormatException before anything binds.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("game server stand-in on http://127.0.0.1:" + port + "/api");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        // Fields come from the body, or from the raw query only when the body is empty, so
        // /api?actionName=get_version works as a GET; the two sources are never merged.
        Map<String, String> form = parseForm(body.isEmpty() && query != null ? query : body);
        JsonObject parameters;
        try {
            // Malformed JSON, or valid JSON that is not an object such as [1], falls back to an
            // empty object, so login then reports the missing fields.
            parameters = JsonParser.parseString(form.getOrDefault("parameters", "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            parameters = new JsonObject();
        }
        String action = form.getOrDefault("actionName", "");
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        if ("login".equals(action)) {
            String account = text(parameters, "account");
            if (account.isEmpty() || text(parameters, "password").isEmpty()) {
                result.addProperty("code", 1);
                result.addProperty("msg", "account and password are needed");
            } else {
                // The account's String hash is read as an unsigned 32-bit number, so the same
                // account always gets the same id: "a" hashes to 97 and gives "97", and a hash of
                // -1 gives "4294967295". The token is new on every login.
                result.addProperty("user_id", Long.toString(account.hashCode() & 0xffffffffL));
                result.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            }
        } else if ("get_version".equals(action)) {
            result.addProperty("version", version);
            result.addProperty("url", gameUrl);
        } else if ("ad_statistics".equals(action)) {
            statistics.incrementAndGet();
            System.out.println("ad event " + parameters);
        } else {
            result.addProperty("code", 1);
            result.addProperty("msg", "unknown action " + action);
        }
        byte[] out = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the UTF-8 byte count rather than the char count, so non-ASCII messages are
        // framed correctly.
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String text(JsonObject object, String name) {
        // A missing name gives "", and the trim makes a whitespace-only account or password count
        // as empty at login.
        return object.has(name) ? object.get(name).getAsString().trim() : "";
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            // Pairs with no '=' or an empty name (eq is 0) are dropped, so an empty form yields no
            // fields. A later duplicate name overwrites an earlier one, and URLDecoder turns +
            // into a space.
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
