/*
 * Formats the current moment with a caller-supplied pattern in the device's default locale.
 */
package com.bririzo.tools.common.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the PDF tools UI.
 */
public class CDateUtil {

    /** The current time in the given SimpleDateFormat pattern. */
    public static String getDataTime(String pattern) {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads;
        // an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
