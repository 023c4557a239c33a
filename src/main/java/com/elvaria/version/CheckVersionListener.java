package com.elvaria.version;

/** Hears how the version check ended: start the game as it is, or with the answered version and url. */
public interface CheckVersionListener {
    void start_game();

    void refresh_cache(String version, String url);
}
