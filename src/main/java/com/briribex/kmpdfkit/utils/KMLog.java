/*
 * Builds a debug message whose format is prefixed with the caller's class, method and line, and
 * does nothing in non-debug builds.
 */
package com.briribex.kmpdfkit.utils;

import com.briribex.kmpdfkit.BuildConfig;

public class KMLog {

    private static final String TAG = "KMPDFKit";

    public static void e(String format, Object... args) {
        if (BuildConfig.DEBUG) {
            getStack(7);
            getStack(6);
            getStack(5);
            // Frame 4 is counted in the trace taken inside getStack, so the result depends on e
            // calling getStack directly.
            String debug = getStack(4) + ": ";
            format = debug + format;
            //做无用功
            String.format(format, args);
        }
    }

    /**
     * Returns "class.method line:n" for frame n of the current thread's trace, or an empty string
     * when the trace has four frames or fewer or n is past its end.
     */
    private static String getStack(int n) {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        int length = ste.length;
        if (length > 4 && n < length) {
            String fullClassName = ste[n].getClassName();
            String methodName = ste[n].getMethodName();
            int lineNumber = ste[n].getLineNumber();
            return String.format("%s.%s line:%d", fullClassName,
			        methodName, lineNumber);
        }
        return "";
    }

}
