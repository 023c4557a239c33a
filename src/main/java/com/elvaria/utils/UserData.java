package com.elvaria.utils;

import android.net.Uri;

/** The logged-in player, filled by the login; the game page gets it in its URL. */
public class UserData {
    public static String user_id = "";
    public static String token = "";
    public static int game_id = 0;
    public static boolean isLogin = false;

    /** The query that carries the login to the game page, e.g. "?user_id=..&token=..&game_id=..". */
    public static String onGetLoginData() {
        return "?user_id=" + Uri.encode(user_id) + "&token=" + Uri.encode(token) + "&game_id=" + game_id;
    }
}
