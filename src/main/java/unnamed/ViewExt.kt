/*
 * Kotlin extensions and top-level functions that forward to AnimationUtils, ToastUtils, ThemeUtils
 * and KeyboardUtils. From Java they are called as static ViewExtKt methods. Most are aliases:
 * every show or hide variant except showWithAnimation, hideWithAnimation and revealWithAnimation
 * ends in AnimationUtils.animateVisibility. The theme helpers read ThemeUtils.getThemeColor at
 * call time. adjustForStatusBar is the only one that keeps state: it captures the view's padding
 * once and adds the bar heights each time insets arrive.
 */
@file:JvmName("ViewExtKt")

package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast

// Top-level helpers that several screens import from package unnamed.

fun View.animateVisibility(visible: Boolean) = AnimationUtils.animateVisibility(this, visible)

/**
 * The JvmName keeps this from clashing with the extension above, which compiles to the same static
 * animateVisibility(View, boolean) signature.
 */
@JvmName("animateVisibilityOf")
fun animateVisibility(view: View?, visible: Boolean) = AnimationUtils.animateVisibility(view, visible)

fun View.setVisibleAnimated(visible: Boolean) = AnimationUtils.animateVisibility(this, visible)

/**
 * Renamed for the same reason: it would otherwise share its JVM signature with the
 * setVisibleAnimated extension.
 */
@JvmName("setVisibleAnimatedOf")
fun setVisibleAnimated(view: View?, visible: Boolean) = AnimationUtils.animateVisibility(view, visible)

fun View.animateVisible(visible: Boolean) = AnimationUtils.animateVisibility(this, visible)

fun View.setVisible(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden view gives up its layout space; nothing is animated.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visible(visible: Boolean) = setVisible(visible)

/**
 * The default show = true has no JvmOverloads, so Java callers must pass it.
 */
fun View.fadeInAllAnimation(show: Boolean = true) = AnimationUtils.animateVisibility(this, show)

fun Context.showToast(resId: Int) = ToastUtils.showShortRes(this, resId)

/**
 * Renamed so it does not share its JVM signature with the Context.showToast extension above.
 */
@JvmName("showToastOf")
fun showToast(context: Context?, resId: Int) = ToastUtils.showShortRes(context, resId)

fun Context.isNightMode(): Boolean = ThemeUtils.isNightMode(this)

fun isDarkMode(context: Context?): Boolean = ThemeUtils.isDarkMode(context)

fun Activity.hideSoftInput() = com.veldarel.pdfreaderpro.utils.KeyboardUtils.hideKeyboard(this)

fun EditText.showKeyboard() = com.veldarel.pdfreaderpro.utils.KeyboardUtils.showKeyboard(this)

fun EditText.dismissKeyboard() = com.veldarel.pdfreaderpro.utils.KeyboardUtils.hideKeyboardForView(this)

fun View.fadeOutAllAnimation() = AnimationUtils.animateVisibility(this, false)

fun View.showWithAnimation() = AnimationUtils.showWithAnimation(this)

fun View.hideWithAnimation() = AnimationUtils.hideWithAnimation(this)

fun View.revealWithAnimation() = AnimationUtils.slideInDown(this)

/** The search box gets a faint wash of the theme colour. */
fun setSearchBoxTheme(view: View?) {
    view ?: return
    val color = ThemeUtils.getThemeColor(view.context)
    // The background is the theme colour at alpha 0x1A, 26 of 255, about 10% opacity.
    view.backgroundTintList = android.content.res.ColorStateList.valueOf(androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x1A))
}

/** The edit field's underline and text selection take the theme colour. */
fun setEditTextTheme(editText: EditText?) {
    editText ?: return
    val color = ThemeUtils.getThemeColor(editText.context)
    editText.backgroundTintList = android.content.res.ColorStateList.valueOf(color)
    // The selection highlight is the theme colour at alpha 0x66, 102 of 255, 40% opacity.
    editText.highlightColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x66)
}

fun View.setVisibleWithAnimation(visible: Boolean) = AnimationUtils.animateVisibility(this, visible)

fun View.animateShow() = AnimationUtils.animateVisibility(this, true)

fun View.animateHide() = AnimationUtils.animateVisibility(this, false)

/** Hides the view (the fade of AnimationUtils), then runs [onEnd]. */
fun View.hideBottomToTopFadeOut(onEnd: (() -> Unit)?) {
    AnimationUtils.animateVisibility(this, false)
    // onEnd is called as soon as animateVisibility returns, on the same thread.
    onEnd?.invoke()
}

fun View.applyButtonTheme() = ThemeUtils.applyButtonTheme(this)

/** A seek bar in the theme colour. */
fun android.widget.SeekBar.tint(context: Context) = ThemeUtils.applySeekBarTheme(this, context)

fun android.widget.SeekBar.applySeekBarStyle(context: Context) = ThemeUtils.applySeekBarTheme(this, context)

/** The underline and (from Android 10) the cursor of a text field in the theme colour. */
fun EditText.tintEditText() {
    val color = ThemeUtils.getThemeColor(context)
    backgroundTintList = android.content.res.ColorStateList.valueOf(color)
    // textCursorDrawable exists only from API 29, so on older releases the cursor is left as it
    // is.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) textCursorDrawable?.setTint(color)
}

/** The search bar's background: the theme's window background. */
fun searchBarBgColor(context: Context): Int = ThemeUtils.getBackgroundColor(context)

/**
 * Keeps the view clear of the system bars when the window draws behind them: the status bar
 * height is added to its top padding and the navigation bar height to its bottom padding.
 */
fun View.adjustForStatusBar() {
    // Padding is captured once, before any insets, so repeated inset passes rebuild it from the
    // original. Example: top 8 with a 24 px status bar gives 32 on every pass, never 56.
    val start = paddingTop
    val end = paddingBottom
    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
        // Left and right padding are kept as they are; side insets are not applied.
        view.setPadding(view.paddingLeft, start + bars.top, view.paddingRight, end + bars.bottom)
        // Insets are returned unconsumed, so children still receive them.
        insets
    }
    // Requests a dispatch now, so a view that is already attached gets its padding without waiting
    // for the next inset change.
    androidx.core.view.ViewCompat.requestApplyInsets(this)
}
