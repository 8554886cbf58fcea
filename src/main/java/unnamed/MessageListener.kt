/*
 * Single-method interface, so a Kotlin lambda can implement it directly.
 */
package unnamed

import android.os.Message

/** Receives the messages of an activity's main-thread handler. */
fun interface MessageListener {
    fun onMessage(msg: Message)
}
