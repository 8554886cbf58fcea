/*
 * Reports how a text load ends: success, progress messages, or an error TxtMsg.
 */
package unnamed

import com.bifan.txtreaderlib.bean.TxtMsg

/** The text reader's load callback (missing; written from TxtReaderActivity's use). */
interface Payload {
    fun onSuccess()
    fun onProgress(msg: String)
    fun onError(msg: TxtMsg)
}
