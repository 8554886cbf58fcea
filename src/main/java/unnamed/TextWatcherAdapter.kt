/*
 * Kotlin counterpart of an empty TextWatcher: all three callbacks do nothing, so a subclass
 * overrides only the ones it uses.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

/** A text watcher that needs only some of its calls (missing; written from its callers). */
abstract class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {}
}
