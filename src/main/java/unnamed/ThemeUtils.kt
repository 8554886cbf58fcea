/*
 * Every colour getter ends in getThemeColor, which reads ThemeColorPrefs, or
 * AppConfig.defaultThemeColor when the context is null. The many one-line aliases only forward, so
 * a change to getThemeColor or getBackgroundColor reaches all of them. The background colour comes
 * from the theme's colorBackground attribute, with a day/night fallback. The apply helpers read
 * the colour at call time and push it onto widgets, with contentColor choosing black or white by
 * luminance. Views already styled keep their old colours until a helper runs on them again.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

/**
 * Reads the theme colour in effect (ThemeColorPrefs) and the day/night mode, and applies the
 * colour to toolbars, tabs, switches, seek bars and buttons.
 */
object ThemeUtils {

    // ---- colours ----

    @JvmStatic
    fun getThemeColor(context: Context?): Int =
        if (context == null) AppConfig.defaultThemeColor else ThemeColorPrefs.getThemeColor(context)

    /**
     * The aliases below all return getThemeColor; none of them has a colour of its own.
     */
    @JvmStatic fun themeColor(context: Context?): Int = getThemeColor(context)
    @JvmStatic fun primaryColor(context: Context?): Int = getThemeColor(context)
    @JvmStatic fun getPrimaryColor(context: Context?): Int = getThemeColor(context)
    @JvmStatic fun getAccentColor(context: Context?): Int = getThemeColor(context)
    @JvmStatic fun getSelectedColor(context: Context?): Int = getThemeColor(context)
    @JvmStatic fun getToolbarColor(context: Context?): Int = getThemeColor(context)
    @JvmStatic fun getToolbarBackgroundColor(context: Context?): Int = getThemeColor(context)
    @JvmStatic fun getAppBarColor(context: Context?): Int = getThemeColor(context)
    @JvmStatic fun getStatusBarColor(context: Context?): Int = getThemeColor(context)

    /** The window background of the context's theme (white by day, near black by night). */
    @JvmStatic
    fun getBackgroundColor(context: Context?): Int {
        // A null context gets white, the same as the day fallback below.
        if (context == null) return Color.WHITE
        val value = TypedValue()
        // resolveRefs true follows attribute references. The type check accepts only a plain
        // colour int, so an attribute that resolves to a colour state list or a drawable falls
        // through to the fallback.
        if (context.theme.resolveAttribute(android.R.attr.colorBackground, value, true) &&
            value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
        ) {
            return value.data
        }
        return if (isNightMode(context)) Color.rgb(0x12, 0x12, 0x12) else Color.WHITE
    }

    /**
     * Both aliases return the theme background, so the navigation bar gets the window background
     * colour, not the theme colour.
     */
    @JvmStatic fun resolveBackgroundColor(context: Context?): Int = getBackgroundColor(context)
    @JvmStatic fun getNavigationBarColor(context: Context?): Int = getBackgroundColor(context)

    // ---- modes ----

    @JvmStatic
    fun isNightMode(context: Context?): Boolean {
        if (context == null) return false
        // Only the night bits of uiMode are compared, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED count as day.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic fun isDarkMode(context: Context?): Boolean = isNightMode(context)
    @JvmStatic fun isDarkTheme(context: Context?): Boolean = isNightMode(context)

    /** A light theme colour takes dark text and icons on top of it. */
    @JvmStatic
    fun isLightThemeColor(context: Context?): Boolean = isLightColor(getThemeColor(context))

    /**
     * Any colour that is not light, luminance 0.5 or below, counts as a dark toolbar.
     */
    @JvmStatic fun isDarkToolbar(context: Context?): Boolean = !isLightThemeColor(context)

    @JvmStatic
    fun saveThemeColor(context: Context, color: Int) = ThemeColorPrefs.saveThemeColor(context, color)

    /**
     * calculateLuminance runs from 0 for black to 1 for white. Example: white is 1.0, so
     * contentColor picks black. Pure red is about 0.21, so it counts as dark and gets white
     * content.
     */
    private fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5

    private fun contentColor(context: Context?): Int =
        if (isLightThemeColor(context)) Color.BLACK else Color.WHITE

    // ---- applying the colour ----

    /** Toolbar (or app bar): theme colour background, title and icons in the contrasting colour. */
    @JvmStatic
    fun applyToolbarTheme(view: View?) {
        // A null view does nothing.
        if (view == null) return
        val context = view.context
        // Every view gets the background, so an AppBarLayout is coloured too. Only a Toolbar also
        // gets its title, icons and menu tinted.
        view.setBackgroundColor(getThemeColor(context))
        if (view is Toolbar) {
            val tint = contentColor(context)
            view.setTitleTextColor(tint)
            view.setSubtitleTextColor(tint)
            // Icons that are absent right now are skipped, and an icon set later stays untinted
            // until this runs again.
            view.navigationIcon?.setTint(tint)
            view.overflowIcon?.setTint(tint)
            tintToolbarMenu(view)
        }
    }

    @JvmStatic fun applyToolbarStyle(view: View?) = applyToolbarTheme(view)
    @JvmStatic fun setupToolbar(view: View?) = applyToolbarTheme(view)
    @JvmStatic fun applyThemeTo(view: View?) = applyToolbarTheme(view)

    @JvmStatic
    fun tintToolbarMenu(toolbar: Toolbar?) {
        if (toolbar == null) return
        val tint = contentColor(toolbar.context)
        // Only the menu items present now are tinted; items inflated after this call keep their
        // own icon colours.
        val menu = toolbar.menu
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon?.setTint(tint)
        }
    }

    /** Keeps the toolbar clear of the status bar. */
    @JvmStatic
    fun fitsStatusBar(view: View?) {
        if (view == null) return
        // fitsSystemWindows makes the view pad itself for the insets. requestApplyInsets
        // dispatches them again, so the change also reaches a view that is already laid out.
        view.fitsSystemWindows = true
        ViewCompat.requestApplyInsets(view)
    }

    @JvmStatic fun applyToolbarInsets(view: View?) = fitsStatusBar(view)

    /** Applies the theme colour to whatever kind of view is given. */
    @JvmStatic
    @JvmOverloads
    fun applyTheme(view: View?, context: Context? = null) {
        // Branch order matters. Every CompoundButton is a TextView, so the CompoundButton case
        // must come before TextView, or switches and check boxes would only get a text colour. The
        // context argument is used only by the CompoundButton, SeekBar and fallback branches; the
        // others use the view's own context.
        when (view) {
            null -> return
            is Toolbar, is AppBarLayout -> applyToolbarTheme(view)
            is TabLayout -> applyTabTheme(view)
            is CompoundButton -> tintSwitch(view, context ?: view.context)
            is SeekBar -> applySeekBarTheme(view, context ?: view.context)
            is TextView -> applyTextColor(view)
            else -> view.backgroundTintList = ColorStateList.valueOf(getThemeColor(context ?: view.context))
        }
    }

    /** Button or other view: theme colour background, contrasting text. */
    @JvmStatic
    fun applyThemeColor(view: View?) {
        if (view == null) return
        // A background tint recolours the existing background shape, and the text takes black or
        // white by the colour's luminance.
        view.backgroundTintList = ColorStateList.valueOf(getThemeColor(view.context))
        if (view is TextView) view.setTextColor(contentColor(view.context))
    }

    @JvmStatic
    fun applyTextColor(view: TextView?) {
        // Text in the theme colour itself, with no contrast check; a null view does nothing.
        view?.setTextColor(getThemeColor(view.context))
    }

    @JvmStatic
    fun setWhiteTint(view: View?) {
        // An ImageView gets a colour filter on its drawable, while any view that is neither text
        // nor image has its background tinted.
        when (view) {
            null -> return
            is TextView -> view.setTextColor(Color.WHITE)
            is android.widget.ImageView -> view.setColorFilter(Color.WHITE)
            else -> view.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }

    @JvmStatic
    fun applyTabTheme(tabLayout: TabLayout?) {
        if (tabLayout == null) return
        val color = getThemeColor(tabLayout.context)
        tabLayout.setSelectedTabIndicatorColor(color)
        // Unselected tab text is grey; the selected text and the indicator take the theme colour.
        tabLayout.setTabTextColors(Color.GRAY, color)
    }

    @JvmStatic fun applyTabLayoutTheme(tabLayout: TabLayout?) = applyTabTheme(tabLayout)
    @JvmStatic fun applyTabLayoutStyle(tabLayout: TabLayout?) = applyTabTheme(tabLayout)

    /** Checked switches (and check boxes) take the theme colour. */
    @JvmStatic
    fun tintSwitch(button: CompoundButton?, context: Context?) {
        if (button == null) return
        val color = getThemeColor(context ?: button.context)
        // A ColorStateList uses the first state set that matches. The empty set matches
        // everything, so it must stay last or checked buttons would get the grey.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        if (button is SwitchCompat) {
            button.thumbTintList = ColorStateList(states, intArrayOf(color, Color.LTGRAY))
            // The checked track is the theme colour at alpha 0x80 (128 of 255, about half
            // opacity); the unchecked track is grey.
            button.trackTintList = ColorStateList(states, intArrayOf(ColorUtils.setAlphaComponent(color, 0x80), Color.GRAY))
        } else {
            // Any other CompoundButton, such as a check box or radio button, tints its button
            // drawable instead.
            button.buttonTintList = ColorStateList(states, intArrayOf(color, Color.GRAY))
        }
    }

    @JvmStatic fun applySwitchTheme(button: CompoundButton?, context: Context?) = tintSwitch(button, context)

    @JvmStatic
    fun applySeekBarTheme(seekBar: SeekBar?, context: Context?) {
        if (seekBar == null) return
        // Progress and thumb share one single-colour list, so they look the same in every state.
        val tint = ColorStateList.valueOf(getThemeColor(context ?: seekBar.context))
        seekBar.progressTintList = tint
        seekBar.thumbTintList = tint
    }

    @JvmStatic fun setSeekBarStyle(seekBar: SeekBar?, context: Context?) = applySeekBarTheme(seekBar, context)

    /** The "agree" button: theme colour background, contrasting text. */
    @JvmStatic fun applyAgreeTint(view: View?) = applyThemeColor(view)
    @JvmStatic fun applyButtonTheme(view: View?) = applyThemeColor(view)

    /** The "refuse" button: text in the theme colour. */
    @JvmStatic
    fun applyRefuseTint(view: View?) {
        // Only TextViews change colour; null and any other view are ignored.
        if (view is TextView) view.setTextColor(getThemeColor(view.context))
    }

    @JvmStatic fun applyLightStyle(view: View?) = setWhiteTint(view)

    @JvmStatic fun applyColorTheme(seekBar: SeekBar?, context: Context?) = applySeekBarTheme(seekBar, context)

    @JvmStatic
    fun applyIconTheme(context: Context?, vararg icons: android.widget.ImageView?) {
        // The colour is read once for all the icons, and null entries are skipped.
        val color = getThemeColor(context)
        icons.forEach { it?.setColorFilter(color) }
    }

    @JvmStatic
    fun applyButtonsColor(context: Context?, vararg buttons: View?) {
        buttons.forEach { button ->
            if (button == null) return@forEach
            // Each button falls back to its own context when context is null, so the call works
            // without one.
            button.backgroundTintList = ColorStateList.valueOf(getThemeColor(context ?: button.context))
            if (button is TextView) button.setTextColor(contentColor(context ?: button.context))
        }
    }
}
