/*
 * Checks epoch-millisecond times against the device wall clock and formats them. isInRange is the
 * only range check, and its alias just forwards to it. isDaysElapsed measures the age of a stored
 * time.
 */
package unnamed

import java.util.concurrent.TimeUnit

/** Time checks of the banner and upgrade-guide configs (missing; written from its callers). Times are epoch ms; 0 leaves that side open. */
object TimeUtils {
    @JvmStatic
    fun isInRange(startTime: Long, endTime: Long): Boolean {
        val now = System.currentTimeMillis()
        // Both bounds are inclusive: with start 1000 and end 2000 the result is true at now = 1000
        // and at 2000, and false at 2001.
        return (startTime == 0L || now >= startTime) && (endTime == 0L || now <= endTime)
    }

    @JvmStatic
    fun isInTimeRange(startTime: Long, endTime: Long): Boolean = isInRange(startTime, endTime)

    /**
     * Days are converted to milliseconds (3 days is 259,200,000 ms). A time in the future gives a
     * negative difference, so with days ≥ 0 the result is false.
     */
    @JvmStatic
    fun isDaysElapsed(time: Long, days: Int): Boolean =
        System.currentTimeMillis() - time >= TimeUnit.DAYS.toMillis(days.toLong())

    /** [time] (epoch ms) written in [format]. */
    @JvmStatic
    fun formatTimestamp(time: Long, format: String?): String =
        java.text.SimpleDateFormat(format, java.util.Locale.getDefault()).format(java.util.Date(time))
}
