/*
 * The value is clamped before it is set: 0 becomes 0.01 and 1.5 becomes 1, so the window is never
 * set to zero brightness.
 */
package unnamed

import android.app.Activity

/** Screen brightness for the reading screens (missing; written from its callers): 0..1 on the window. */
object BrightnessHelper {
    @JvmStatic
    fun setBrightness(brightness: Float, activity: Activity) {
        val window = activity.window
        window.attributes = window.attributes.apply { screenBrightness = brightness.coerceIn(0.01f, 1f) }
    }
}
