/*
 * Reads sizes from a context's display metrics, falling back to the system's metrics when the
 * context is null. Shows or hides the status bar through the window's insets controller.
 */
package com.veldarel.pdfreaderpro.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences

/**
 * Screen sizes and unit conversion; the window's status bar for the reader's overlays.
 */
object ScreenUtils {

    private fun metrics(context: Context?) =
        context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels

    /**
     * toInt truncates: 3 dp at density 1.5 is 4.5 and gives 4.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)).toInt()

    /**
     * The status bar follows the reader's full-screen setting again.
     */
    @JvmStatic
    fun applyStatusBar(activity: Activity) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView) ?: return
        // Hidden when the reader is set to full screen, shown otherwise.
        if (ReaderPreferences.isFullscreen()) {
            controller.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
    }

    /**
     * The status bar is shown.
     */
    @JvmStatic
    fun resetStatusBar(activity: Activity) {
        // Shows the bar regardless of the reader setting.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            ?.show(WindowInsetsCompat.Type.statusBars())
    }
}
