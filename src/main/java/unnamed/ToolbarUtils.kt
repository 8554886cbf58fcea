/*
 * Forwards to ThemeUtils.applyToolbarTheme, so a null toolbar is ignored and the colours follow
 * the saved theme colour.
 */
package unnamed

import androidx.appcompat.widget.Toolbar

/** Gives a dialog's own toolbar the app's toolbar colours. */
object ToolbarUtils {
    @JvmStatic
    fun setupToolbar(toolbar: Toolbar?) = ThemeUtils.applyToolbarTheme(toolbar)
}
