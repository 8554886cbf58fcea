/*
 * Formats epoch milliseconds with a date pattern, in the default locale and time zone.
 */
package com.veldarel.pdfreaderpro.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This time (ms since the epoch) in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
fun Long.formatTimestamp(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/**
 * Renamed on the JVM because both functions would otherwise compile to the same static
 * formatTimestamp(long, String).
 */
@JvmName("formatTimestampOf")
fun formatTimestamp(time: Long, pattern: String): String = time.formatTimestamp(pattern)
