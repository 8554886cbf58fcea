/*
 * tag() returns a Tagged whose d and log both write a debug line under that name; a null message
 * is logged as the text "null".
 */
package unnamed

import android.util.Log

/** Debug logging under a tag the caller names. */
object TagLogger {
    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun d(message: String?) { Log.d(tag, message ?: "null") }
        fun log(message: String?) { Log.d(tag, message ?: "null") }
    }
}
