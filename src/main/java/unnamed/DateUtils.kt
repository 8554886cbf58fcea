/*
 * Uses US symbols and the device's default time zone, and makes a new formatter for each call.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date formatting (its package was lost); written from its caller, ConvertStatusAdapter. */
object DateUtils {
    fun formatDate(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date(time))
}
