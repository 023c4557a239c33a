package com.elvaria.platform;

import java.util.Map;

/**
 * One game's settings, read from com/elvaria/platform/&lt;package name&gt;.json: the game's page, the
 * game's server addresses, the game id, the ad ids per ch_* key and the order of the ad tags.
 */
public class GameConfig {
    public String H5_GAME_URL;
    public boolean isCheckVersion;
    public String GET_VERSION_URL;
    public String LOGIN_URL;
    public String STATISTICS_URL;
    public int GAME_ID;
    public String AD_ORDER;
    public Map<String, Map> AD_IDS;
}
