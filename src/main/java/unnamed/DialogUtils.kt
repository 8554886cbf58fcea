/*
 * Before the view is created, the call silently does nothing.
 */
package unnamed

import androidx.fragment.app.DialogFragment

/** Applies the theme colour to a dialog fragment's toolbars and tabs once its view exists. */
object DialogUtils {
    @JvmStatic
    fun applyToDialog(fragment: DialogFragment) {
        fragment.view?.let { ActivityHelper.applyTheme(it) }
    }
}
