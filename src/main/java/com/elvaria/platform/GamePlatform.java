/*
 * Loads a game's settings from a JSON resource named after the package, and keeps each result in a
 * map so the file is parsed only once per package.
 */
package com.elvaria.platform;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/** Gives each game's settings by its package name; they ship with the app. */
public class GamePlatform {
    private static final Map<String, GameConfig> configs = new HashMap<>();

    public static synchronized GameConfig getGameConfig(String packageName) {
        GameConfig config = configs.get(packageName);
        if (config == null) {
            // A relative resource name resolves inside this class's package, com/elvaria/platform.
            try (InputStream in = GamePlatform.class.getResourceAsStream(packageName + ".json")) {
                if (in == null)
                    throw new IllegalStateException("no settings for " + packageName);
                // Gson fills the fields whose names match the JSON keys exactly.
                config = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), GameConfig.class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("settings of " + packageName + " unreadable", e);
            }
            // Caching happens under the method's lock, so concurrent first calls parse the file
            // one after the other.
            configs.put(packageName, config);
        }
        return config;
    }
}
