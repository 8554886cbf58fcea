/*
 * Maps the stored rotation name onto requestedOrientation: "AUTO" follows the sensor in all four
 * directions, and "LOCK" holds the current rotation. Any other value, null included, lets the
 * system decide.
 */
package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences

/** Applies the reader's stored rotation mode (ScreenRotateShowView.RotateMode by name) to an activity. */
object ScreenOrientationUtils {
    @JvmStatic
    fun applyScreenRotate(activity: Activity) {
        activity.requestedOrientation = when (ReaderPreferences.getScreenRotate()) {
            "AUTO" -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            "LOCK" -> ActivityInfo.SCREEN_ORIENTATION_LOCKED
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
