package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for the SafeDK injector's logger (not public): writes the line to the debug log. */
public final class Logger {
    private Logger() {}

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
