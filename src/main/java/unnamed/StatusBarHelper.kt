/*
 * Sets bar colours and status bar icon contrast on an activity or on a bare window. The Activity
 * overload of setStatusBarColor only passes activity.window to the Window overload, which does the
 * work. A null window makes every method do nothing. The colour shows only when the window draws
 * its own bar backgrounds and the translucent status flag is off, so both flags are settled before
 * the colour is written.
 */
package unnamed

import android.app.Activity
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

/** Status and navigation bar colours, for an activity or directly for a window. */
object StatusBarHelper {

    @JvmStatic
    fun setStatusBarColor(window: Window?, color: Int, drawsBackground: Boolean) {
        if (window == null) return
        if (drawsBackground) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // The translucent flag is cleared even when drawsBackground is false, because a
        // translucent status bar ignores statusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int, drawsBackground: Boolean) =
        setStatusBarColor(activity.window, color, drawsBackground)

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window?.navigationBarColor = color
    }

    /** light = dark icons on a light status bar. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val window = activity.window ?: return
        // The compat controller applies the icon contrast through the decor view on each API
        // level.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
