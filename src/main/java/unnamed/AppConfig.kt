/*
 * The theme-colour getters read ThemeColorPrefs on every access, so a saved colour shows
 * everywhere at once. The index and the flags live only in this object and are lost with the
 * process. Without an application context, every read falls back to a default and every save is
 * skipped silently.
 */
package unnamed

import android.content.Context
import android.graphics.Color

/**
 * App-wide settings read by many screens: the theme colour the user chose (persisted with its
 * index in ThemeColorPrefs) and a few in-memory flags shared between screens.
 */
object AppConfig {

    /** The application context, taken from the running process. */
    private val appContext: Context?
        get() = runCatching {
            // Uses reflection on the platform's ActivityThread; runCatching turns any failure into
            // null.
            Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context?
        }.getOrNull()

    /**
     * Color.BLACK is the answer when no context can be found.
     */
    private fun chosenColor(): Int = appContext?.let { ThemeColorPrefs.getChosenColor(it) } ?: Color.BLACK

    /** The colour the user chose as theme (the app's primary colour until one is chosen). */
    @JvmStatic
    val defaultThemeColor: Int get() = chosenColor()

    @JvmStatic
    val themeColor: Int get() = chosenColor()

    @JvmStatic
    val defaultColor: Int get() = chosenColor()

    @JvmStatic
    val DEFAULT_THEME_COLOR: Int get() = chosenColor()

    @JvmStatic
    val TOOLBAR_COLOR: Int get() = chosenColor()

    @JvmStatic
    val toolbarBackgroundColor: Int get() = chosenColor()

    @JvmStatic
    val defaultBackgroundColor: Int get() = chosenColor()

    /** The colour last picked on the colour screen, before it is stored. */
    @JvmField
    var currentColor: Int = 0

    /** Index of the chosen theme colour in the colour list; -1 while none is chosen. */
    @JvmField
    var themeIndex: Int = appContext?.let { ThemeColorPrefs.getChosenIndex(it) } ?: -1

    /**
     * Another name for themeIndex: reading or writing it touches only the in-memory index and
     * stores nothing. themeIndex itself is read from the preferences once, when this object is
     * first used.
     */
    @JvmStatic
    var pageSpacingEnabled: Int
        get() = themeIndex
        set(value) {
            themeIndex = value
        }

    /**
     * For example, -1 gives 0 and 3 stays 3.
     */
    @JvmStatic
    val defaultCheckBoxIndex: Int get() = themeIndex.coerceAtLeast(0) // the first colour until one is chosen

    /**
     * Stores only the colour; setColorIndex keeps the index separately.
     */
    @JvmStatic
    fun setColor(color: Int) {
        appContext?.let { ThemeColorPrefs.saveChosenColor(it, color) }
    }

    @JvmStatic
    fun setColorIndex(index: Int) {
        // The in-memory index is updated even when no context is available to persist it.
        themeIndex = index
        appContext?.let { ThemeColorPrefs.saveChosenIndex(it, index) }
    }

    /** Set when a scan list changed elsewhere and must be reloaded. */
    @JvmField
    var refreshRequired: Boolean = false

    /** Set when the scan screen is opened to add pages to an existing project. */
    @JvmField
    var intentForAddPage: Boolean = false

    @JvmField
    var scanProjectOpened: Boolean = false

    @JvmField
    var scanFlag: Boolean = false

    /** Export of scan projects is offered. */
    @JvmField
    var isExportEnabled: Boolean = true
}
