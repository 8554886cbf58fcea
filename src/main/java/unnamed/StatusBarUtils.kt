/*
 * Colours an activity's status and navigation bars, sets status icon contrast, and can lay content
 * out behind a transparent status bar. Every method returns at once when activity.window is null.
 * transparentStatusBar builds on setStatusBarColor: it first stops the decor view from fitting the
 * system windows and adds the layout flags, then sets a transparent colour with drawsBackground
 * forced to true.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Colours of the status and navigation bars of an activity's window. */
object StatusBarUtils {

    /**
     * JvmOverloads gives Java callers a two-argument form in which drawsBackground defaults to
     * true.
     */
    @JvmStatic
    @JvmOverloads
    fun setStatusBarColor(activity: Activity, color: Int, drawsBackground: Boolean = true) {
        val window = activity.window ?: return
        if (drawsBackground) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // This is cleared even when drawsBackground is false, because a translucent status bar
        // would override the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
    }

    /** light = dark icons on a light status bar. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val window = activity.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    /** Content drawn behind a transparent status bar. */
    @JvmStatic
    fun transparentStatusBar(activity: Activity) {
        val window = activity.window ?: return
        // With decor fitting turned off, content lays out under the bars and must handle the
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The flags are ORed into the existing systemUiVisibility, so flags that are already set
        // are kept.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // A transparent colour is drawn only when the window draws bar backgrounds, so the flag is
        // passed as true.
        setStatusBarColor(activity, Color.TRANSPARENT, true)
    }

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window?.navigationBarColor = color
    }
}
