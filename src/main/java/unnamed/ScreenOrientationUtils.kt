package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.Surface
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences

/**
 * Applies the reader's saved rotation choice (ReaderPreferences.screenRotate) to the activity:
 * AUTO turns with the sensor whatever the system setting, SYSTEM follows the system setting, LOCK
 * keeps the orientation the screen had when it was locked (its degree is saved with the choice).
 */
object ScreenOrientationUtils {
    @JvmStatic
    fun applyScreenRotate(activity: Activity) {
        val mode = ReaderPreferences.screenRotate
        // Leaving LOCK forgets the locked degree, so the next lock takes the orientation of then.
        if (mode != "LOCK") ReaderPreferences.setScreenRotateDegree(-1)
        activity.requestedOrientation = when (mode) {
            "AUTO" -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            "LOCK" -> {
                var degree = ReaderPreferences.getScreenRotateDegree()
                if (degree < 0) {
                    degree = when (activity.windowManager.defaultDisplay.rotation) {
                        Surface.ROTATION_90 -> 90
                        Surface.ROTATION_180 -> 180
                        Surface.ROTATION_270 -> 270
                        else -> 0
                    }
                    ReaderPreferences.setScreenRotateDegree(degree)
                }
                when (degree) {
                    90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
