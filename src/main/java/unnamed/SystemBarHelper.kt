/*
 * Shows or hides the status bar or the navigation bar through the window's insets controller. Both
 * public setters funnel into setVisible with the matching inset type. When bars come back,
 * applyWindowInsets asks the view tree to dispatch insets again, so views that pad themselves for
 * the bars can recompute.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Shows or hides the status and navigation bars (full-screen reading). */
object SystemBarHelper {
    private fun setVisible(activity: Activity, type: Int, visible: Boolean) {
        // A null controller ends the call and leaves the bars unchanged.
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView) ?: return
        if (visible) controller.show(type) else controller.hide(type)
    }

    @JvmStatic
    fun setStatusBarVisible(activity: Activity, visible: Boolean) =
        setVisible(activity, WindowInsetsCompat.Type.statusBars(), visible)

    @JvmStatic
    fun setNavigationBarVisible(activity: Activity, visible: Boolean) =
        setVisible(activity, WindowInsetsCompat.Type.navigationBars(), visible)

    /** Lets [view] take the window insets again (after the bars come back). */
    @JvmStatic
    fun applyWindowInsets(view: View?) {
        // A null view does nothing.
        view?.let { ViewCompat.requestApplyInsets(it) }
    }
}
