/*
 * Checks the decor view on every global layout, comparing the visible frame's bottom with the view
 * height. The listener is called only when the derived keyboard height changes.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/** Tells a listener when the soft keyboard opens or closes, with its height in px. */
object KeyboardHeightWatcher {
    interface Listener {
        fun onKeyboardOpen(height: Int)
        fun onKeyboardClose(height: Int)
    }

    @JvmStatic
    fun register(activity: Activity, listener: Listener) {
        val root = activity.window.decorView
        var lastHeight = 0
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            // Less than a sixth of the screen hidden is taken for the system bars, not a keyboard.
            val hidden = root.height - visible.bottom
            // A 2400 px view whose visible frame ends at 1500 gives 900 > 400, so the keyboard is
            // open at 900; a frame ending at 2280 gives 120, which counts as closed.
            val height = if (hidden > root.height / 6) hidden else 0
            if (height != lastHeight) {
                // Close reports the last open height, because the new height is 0; a change
                // between two open heights calls open again.
                if (height > 0) listener.onKeyboardOpen(height) else listener.onKeyboardClose(lastHeight)
                lastHeight = height
            }
        })
    }
}
