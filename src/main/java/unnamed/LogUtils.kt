/*
 * Writes debug messages with Log.d, under the fixed app tag or under a tag bound by tagged; log
 * and debug do the same.
 */
package unnamed

import android.util.Log

/** Debug logging under the app's tag, or under a tag of the caller's choice. */
object LogUtils {
    private const val TAG = "PDFReaderPro"

    /**
     * Null becomes the text "null", since Log.d needs a message.
     */
    @JvmStatic fun log(message: String?) { Log.d(TAG, message ?: "null") }
    @JvmStatic fun debug(message: String?) { Log.d(TAG, message ?: "null") }

    @JvmStatic fun tagged(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun log(message: String?) { Log.d(tag, message ?: "null") }
        fun debug(message: String?) { Log.d(tag, message ?: "null") }
    }
}
