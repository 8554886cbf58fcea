/*
 * Forwards error messages to Android's Log.e with the caller's tag, adding nothing.
 */
package com.bririzo.tools.common.utils;

import android.util.Log;

/**
 * Logging of the PDF tools UI.
 */
public class CLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
