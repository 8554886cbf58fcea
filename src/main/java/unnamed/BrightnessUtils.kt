/*
 * While the lock is on, the window's override is cleared so the system level applies, whatever
 * value is passed; apply() is the same call.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.WindowManager
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences

/** The reader's screen brightness: its own level (0..1), or the system's while the brightness lock is on. */
object BrightnessUtils {
    @JvmStatic
    fun setBrightness(brightness: Float, activity: Activity) {
        val attributes = activity.window.attributes
        attributes.screenBrightness =
            if (ReaderPreferences.isBrightnessLock()) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else brightness
        // Reassigning the attributes is what makes the window take the change.
        activity.window.attributes = attributes
    }

    @JvmStatic
    fun apply(brightness: Float, activity: Activity) = setBrightness(brightness, activity)

    /** The system brightness as 0..1; -1 when it cannot be read. */
    @JvmStatic
    fun getSystemBrightness(context: Context): Float = try {
        // The setting runs from 0 to 255, so 128 gives about 0.502; any failure to read it gives
        // -1.
        Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f
    } catch (e: Exception) {
        -1f
    }
}
