/*
 * Keeps three ints in one private SharedPreferences file: the theme colour in effect, the colour
 * the user chose, and the chosen index. The defaults chain together. With no theme colour saved,
 * getThemeColor falls back to the chosen colour, and with nothing chosen that falls back to
 * colorPrimary, so a fresh install reads colorPrimary for both. Saves use apply(), so they reach
 * the disk asynchronously but later reads in the process see them at once.
 */
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.veldarel.pdfreaderpro.R

/**
 * The theme colour in effect, kept in the app's theme preferences. BaseActivity compares it with
 * the colour the user chose (AppConfig) and recreates the screen when they differ.
 */
object ThemeColorPrefs {
    private const val PREFS = "theme_color_prefs"
    private const val KEY_THEME_COLOR = "theme_color"
    private const val KEY_CHOSEN_COLOR = "chosen_color"
    private const val KEY_CHOSEN_INDEX = "chosen_color_index"

    /**
     * Goes through applicationContext, so any Context, activity or not, reaches the same file.
     */
    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun defaultColor(context: Context): Int = ContextCompat.getColor(context, R.color.colorPrimary)

    /**
     * The default is computed on every read, so a saved chosen colour changes this result until a
     * theme colour is saved.
     */
    @JvmStatic
    fun getThemeColor(context: Context): Int =
        prefs(context).getInt(KEY_THEME_COLOR, getChosenColor(context))

    @JvmStatic
    fun saveThemeColor(context: Context, color: Int) {
        prefs(context).edit().putInt(KEY_THEME_COLOR, color).apply()
    }

    @JvmStatic
    fun getChosenColor(context: Context): Int =
        prefs(context).getInt(KEY_CHOSEN_COLOR, defaultColor(context))

    @JvmStatic
    fun saveChosenColor(context: Context, color: Int) {
        prefs(context).edit().putInt(KEY_CHOSEN_COLOR, color).apply()
    }

    /**
     * Returns -1 when no index has been saved.
     */
    @JvmStatic
    fun getChosenIndex(context: Context): Int = prefs(context).getInt(KEY_CHOSEN_INDEX, -1)

    @JvmStatic
    fun saveChosenIndex(context: Context, index: Int) {
        prefs(context).edit().putInt(KEY_CHOSEN_INDEX, index).apply()
    }
}
