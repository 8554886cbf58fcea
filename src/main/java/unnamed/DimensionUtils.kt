/*
 * All members live on the companion, which Java reaches through INSTANCE, companion or instance.
 * Size lookups prefer the given context's metrics, then the snapshot taken by refresh(), then the
 * system resources. Many methods are other names for one lookup. The orientation lock keeps its
 * previous value in shared state between the on and off calls.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.min
import kotlin.math.roundToInt

/** Screen sizes, system bar sizes and dp/px/sp conversion. */
class DimensionUtils {
    companion object {
        /** Java callers reach the companion under these names too. */
        @JvmField val INSTANCE: Companion = this
        @JvmField val companion: Companion = this
        @JvmField val instance: Companion = this

        /** The metrics of the screen the reader last measured (initialize/refresh/update). */
        private var screenMetrics: android.util.DisplayMetrics? = null

        /**
         * Resources.getSystem() reflects the physical display without app-level overrides, so it
         * is used only as the last fallback.
         */
        private fun metrics(context: Context?) =
            context?.resources?.displayMetrics
                ?: screenMetrics ?: android.content.res.Resources.getSystem().displayMetrics

        /** Measures [activity]'s screen again (after a start or a configuration change). */
        @JvmStatic fun refresh(activity: Activity) {
            // setTo copies the values, so later changes to the activity's metrics object leave
            // this snapshot alone.
            screenMetrics = android.util.DisplayMetrics().apply { setTo(activity.resources.displayMetrics) }
        }
        @JvmStatic fun initialize(activity: Activity) = refresh(activity)
        @JvmStatic fun update(activity: Activity) = refresh(activity)

        private var orientationBeforeInk = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        /** While drawing ink the screen keeps its orientation; afterwards the one asked before applies again. */
        @JvmStatic fun setInkMode(activity: Activity, inkMode: Boolean) {
            if (inkMode) {
                // The saved value is what false restores; false without an earlier true restores
                // UNSPECIFIED.
                orientationBeforeInk = activity.requestedOrientation
                activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED
            } else {
                activity.requestedOrientation = orientationBeforeInk
            }
        }

        /**
         * Width and height follow the orientation of the metrics used, so they swap after a
         * rotation.
         */
        @JvmStatic fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels
        @JvmStatic fun screenWidth(context: Context?): Int = getScreenWidth(context)
        @JvmStatic fun screenWidthPx(context: Context?): Int = getScreenWidth(context)
        @JvmStatic fun getWindowWidth(activity: Activity?): Int = getScreenWidth(activity)
        @JvmStatic fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels
        @JvmStatic fun screenHeight(context: Context?): Int = getScreenHeight(context)
        @JvmStatic fun getScreenShortSide(context: Context?): Int = min(getScreenWidth(context), getScreenHeight(context))

        /**
         * At density 2.75, 10 dp gives 27.5 px, rounded to 28.
         */
        @JvmStatic
        fun dpToPx(context: Context?, dp: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)).roundToInt()

        @JvmStatic fun dpToPx(context: Context?, dp: Int): Int = dpToPx(context, dp.toFloat())
        /**
         * The same conversion without rounding, as a Float.
         */
        @JvmStatic fun dp2px(context: Context?, dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context))

        /** A dimension already in pixels (as Resources.getDimension gives it), rounded. */
        @JvmStatic fun toPx(context: Context?, px: Float): Int = px.roundToInt()

        /** Pixels to dp, rounded (the grids hand it on to PaddingItemDecoration, which takes dp). */
        @JvmStatic fun convertDimension(context: Context?, px: Float): Int = (px / metrics(context).density).roundToInt()

        /**
         * Divides by scaledDensity, which includes the user's font scale: 42 px at density 3 with
         * font scale 1.0 gives 14 sp.
         */
        @JvmStatic
        fun pxToSp(context: Context?, px: Float): Float = px / metrics(context).scaledDensity

        @JvmStatic
        fun getStatusBarHeight(context: Context?): Int {
            val res = context?.resources ?: return 0
            // The platform's own dimension resource is looked up by name; an id of 0 means it is
            // absent, which gives 0.
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

        @JvmStatic
        fun getNavigationBarWidth(context: Context?): Int {
            val res = context?.resources ?: return 0
            // As above for the navigation bar width: 0 when there is no such resource or no
            // context.
            val id = res.getIdentifier("navigation_bar_width", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

        @JvmStatic fun navigationBarWidth(context: Context?): Int = getNavigationBarWidth(context)

        /** True when the activity's window shows a navigation bar. */
        @JvmStatic
        fun hasNavigationBar(activity: Activity?): Boolean {
            val decor = activity?.window?.decorView ?: return false
            // Root insets are null until the decor view is attached, so an early call answers
            // false.
            val insets = ViewCompat.getRootWindowInsets(decor) ?: return false
            val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Any edge counts, so a bar on the left or right side is found too.
            return nav.bottom > 0 || nav.left > 0 || nav.right > 0
        }

        @JvmStatic fun isNavigationBarShown(activity: Activity?): Boolean = hasNavigationBar(activity)
        /**
         * These four names return the same Boolean as hasNavigationBar.
         */
        @JvmStatic fun getPeekHeight(activity: Activity?): Boolean = hasNavigationBar(activity)
        @JvmStatic fun getFixWidth(activity: Activity?): Boolean = hasNavigationBar(activity)
        @JvmStatic fun fromActivity(activity: Activity?): Boolean = hasNavigationBar(activity)

        @JvmStatic
        fun isTablet(context: Context?): Boolean {
            val config = context?.resources?.configuration ?: return false
            // A device whose smallest width is 411 dp is not a tablet; one at 800 dp is.
            return config.smallestScreenWidthDp >= 600
        }

        @JvmStatic fun isPad(context: Context?): Boolean = isTablet(context)
        @JvmStatic fun isLargeScreen(context: Context?): Boolean = isTablet(context)

        @JvmStatic
        fun isLandscape(context: Context?): Boolean =
            context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        /** Fits the activity's window to the screen mode: full screen (status bar hidden) or not. */
        @JvmStatic
        fun adapt(activity: Activity, fullScreen: Boolean) {
            // Adds or clears the window's full-screen flag; nothing else about the bars changes.
            if (fullScreen) {
                activity.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }
}
