/*
 * Both paths write debug-level entries to the platform log; a null message is logged as the text
 * null.
 */
package unnamed

import android.util.Log

/** Debug logging under a tag: AppLog.tag(t).d(message) (missing; written from its callers). */
object AppLog {
    @JvmStatic fun tag(tag: String): Tagged = Tagged(tag)
    @JvmStatic fun log(message: String?) { Log.d("PDFReaderPro", message ?: "null") }

    class Tagged(private val tag: String) {
        fun d(message: String?) { Log.d(tag, message ?: "null") }
    }
}
