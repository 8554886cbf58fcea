/*
 * Hands a fragment's root view to ActivityHelper.applyTheme; a fragment without a view yet is
 * skipped.
 */
package unnamed

import androidx.fragment.app.Fragment

/** Applies the theme colour to a fragment's toolbars and tabs once its view exists. */
object FragmentHooks {
    @JvmStatic
    fun onViewCreated(fragment: Fragment) {
        fragment.view?.let { ActivityHelper.applyTheme(it) }
    }
}
