/*
 * Every call looks up the clipboard service from the given context. Copying replaces the primary
 * clip with plain text labelled text, and a null text becomes empty. copy() is the same call.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Copies text to the system clipboard and tells whether it holds anything. */
class ClipboardUtils {
    companion object {
        /** Java-style callers reach the companion under this name. */
        @JvmField val INSTANCE: Companion = this

        private fun manager(context: Context): ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        @JvmStatic
        fun copyText(context: Context, text: String?) {
            manager(context).setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        }

        @JvmStatic
        fun copy(context: Context, text: String?) = copyText(context, text)

        @JvmStatic
        fun isClipboardEmpty(context: Context): Boolean {
            val clip = manager(context).primaryClip
            // Any kind of item is turned into text, and only the first item is checked.
            return clip == null || clip.itemCount == 0 || clip.getItemAt(0).coerceToText(context).isNullOrEmpty()
        }
    }
}
