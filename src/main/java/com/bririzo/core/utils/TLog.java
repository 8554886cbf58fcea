/*
 * Formats a debug message prefixed with a caller's stack location, only when BuildConfig.DEBUG is
 * set.
 */
package com.bririzo.core.utils;

import com.bririzo.core.BuildConfig;

public class TLog {
    private static final String TAG = "TPDFKit";

    public static void e(String format, Object... args) {
        if (BuildConfig.DEBUG) {
            getStack(7);
            getStack(6);
            getStack(5);
            String.format(getStack(4) + ": " + format, args);
        }
    }

    /**
     * Describes one frame of the current thread's stack as class.method line:N, counted from the
     * top of the array getStackTrace returns; empty string when the stack is too short.
     */
    private static String getStack(int index) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length > 4 && index < stackTraceElements.length) {
            StackTraceElement elem = stackTraceElements[index];
            return String.format("%s.%s line:%d", elem.getClassName(), elem.getMethodName(), elem.getLineNumber());
        }
        return "";
    }
}
