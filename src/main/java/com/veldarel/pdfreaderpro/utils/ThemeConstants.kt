/*
 * Reads and writes the app's theme colour through AppConfig, and seeds the colour in effect on
 * first start. The two index fields are copied from AppConfig once, when the companion is first
 * used, and afterwards only saveThemeColorIndex keeps them in step.
 */
package com.veldarel.pdfreaderpro.utils

import android.content.Context
import unnamed.AppConfig
import unnamed.ThemeColorPrefs

/**
 * The app's theme colour settings under the name the Kotlin generation of the code uses; the
 * store is AppConfig's (the chosen colour and its index) and ThemeColorPrefs' (the colour in effect).
 */
class ThemeConstants(private val context: Context) {

    /** On the first start no colour is in effect yet: the chosen colour (the app's primary) becomes it. */
    fun initialize() {
        val prefs = context.getSharedPreferences("theme_color_prefs", Context.MODE_PRIVATE)
        // Only the key's presence is checked, not its value, so a colour already stored is never
        // replaced.
        if (!prefs.contains("theme_color")) {
            ThemeColorPrefs.saveThemeColor(context, ThemeColorPrefs.getChosenColor(context))
        }
    }

    companion object {
        /** The chosen theme colour; setting it only marks the colour picked, saveThemeColor stores it. */
        @JvmStatic
        var themeColor: Int
            get() = AppConfig.themeColor
            set(value) {
                AppConfig.currentColor = value
            }

        /**
         * Read from AppConfig on every access, unlike the two fields below.
         */
        @JvmStatic
        val themeIndex: Int get() = AppConfig.themeIndex

        /** Index of the chosen colour in the colour list (-1 while none is chosen). */
        @JvmField
        var selectedIndex: Int = AppConfig.themeIndex

        @JvmField
        var selectedPosition: Int = AppConfig.themeIndex

        @JvmStatic
        fun saveThemeColor(color: Int) = AppConfig.setColor(color)

        @JvmStatic
        fun saveThemeColorIndex(index: Int) {
            AppConfig.setColorIndex(index)
            // Both fields follow the saved index, so code that reads either one sees the new
            // choice.
            selectedIndex = index
            selectedPosition = index
        }
    }
}
