// Stand-in for the OAID SDK's class, not the SDK's code.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    private static Context context;

    public static void InitEntry(Context c) { context = c; }
}
