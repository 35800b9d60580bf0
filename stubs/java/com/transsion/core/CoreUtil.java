// Stand-in for the maker's core SDK entry: keeps the application context and the debug flags.
package com.transsion.core;

import android.content.Context;

public class CoreUtil {
    private static Context context;
    private static boolean debug, logForceOpen;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static boolean isLogOpen() {
        return debug || logForceOpen;
    }

    public static void setLogForceOpen(boolean open) {
        logForceOpen = open;
    }
}
