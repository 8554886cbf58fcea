/*
 * Extension functions that pick theme colors and images and apply them to views. Colors come from
 * night resources when the configuration reports night mode, otherwise from
 * ThemeConstants.themeColor. The SeekBar, Switch and ImageView helpers share one pattern: take
 * ThemeConstants.themeIndex, replace it with 4 in night mode, read that entry from a typed array
 * resource, then recycle the array. SuperButton helpers set colors and then call refresh.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import androidx.appcompat.content.res.AppCompatResources
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton
import com.veldarel.pdfreaderpro.utils.ThemeConstants

fun Context.applyThemeAccent(color: Int) {
  // Nothing is applied when g returns null; the accent goes to r, b, w and n, and the highlight
  // resource goes to k.
  com.afollestad.appthemeengine.a.g(this)?.let {
    it.r(color)
    it.b(color)
    it.w(color)
    val colorControlHighlight = getColorCompat(R.color.color_control_highlight)
    it.k(colorControlHighlight)
    it.n(color)?.let { it.g() }
  }
}

fun Context.getThemeBackgroundColor(): Int {
  return if (isNightMode()) {
    getColorCompat(R.color.night_background)
  } else {
    // In day mode the background and text helpers both return the same themeColor.
    ThemeConstants.themeColor
  }
}

fun Context.getThemeTextColor(): Int {
  return if (isNightMode()) {
    getColorCompat(R.color.night_text)
  } else {
    ThemeConstants.themeColor
  }
}

fun Context.isNightMode(): Boolean {
  // UI_MODE_NIGHT_YES (32) within UI_MODE_NIGHT_MASK (48)
  return if (32 == resources.configuration.uiMode and 48) true else false
}

fun <T : SeekBar> T.tintSeekBar(context: Context) {
  var theme = ThemeConstants.themeIndex
  val array = resources.obtainTypedArray(R.array.choose_color_list)

  if (context.isNightMode()) {
    theme = 4
  }

  val size = array.length()
  if (size > 0)
      // The loop only looks for index theme. If theme lies outside 0 until size, or that entry is
      // null (continue, and no later index matches), the view keeps its current tint.
      for (i in 0 until size step 1) {
        val isTheme = theme == i
        if (isTheme) {
          val colorStateList = array.getColorStateList(i) ?: continue
          // Tint lists are set only on API 23 and above; older devices keep their default colors.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            thumbTintList = colorStateList
            progressTintList = colorStateList
          }
          break
        }
      }

  array.recycle()
}

fun <T : SuperButton> T.themeButton() {
  setSolidColor(context.getThemeBackgroundColor())
  refresh()
}

fun <T : SuperButton> T.themeButtonWithText() {
  this.setTextColor(context.getThemeBackgroundColor())
  // Outlined style: a transparent fill, with both stroke and text in the theme background color.
  setSolidColor(Color.TRANSPARENT)
  setStrokeColor(context.getThemeBackgroundColor())
  refresh()
}

fun <T : SuperButton> Context.themeButtons(vararg buttons: T) {
  buttons.forEach { it.themeButton() }
}

fun <T : Switch> T.tintSwitch(context: Context) {
  var theme = ThemeConstants.themeIndex
  val array = resources.obtainTypedArray(R.array.choose_color_list)

  if (context.isNightMode()) {
    theme = 4
  }

  val size = array.length()
  if (size > 0)
      for (i in 0 until size step 1) {
        val isTheme = theme == i
        if (isTheme) {
          val colorStateList = array.getColorStateList(i) ?: continue
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The checked state is read once, so this must be called again after the switch
            // toggles to keep the tint matching.
            if (isChecked) {
              thumbTintList = colorStateList
              trackTintList = colorStateList
            } else {
              thumbTintList = AppCompatResources.getColorStateList(context, R.color.switch_unchecked_tint)
              trackTintList = AppCompatResources.getColorStateList(context, R.color.switch_unchecked_tint)
            }
          }

          break
        }
      }

  array.recycle()
}

fun <T : ImageView> T.themeImageView() {
  var theme = ThemeConstants.themeIndex
  val array = resources.obtainTypedArray(R.array.theme_check_image)

  if (context.isNightMode()) {
    theme = 4
  }

  val size = array.length()
  if (size > 0)
      for (i in 0 until size step 1) {
        val isTheme = theme == i
        if (isTheme) {
          val boundedBitmap = array.getDrawable(i) ?: continue
          setImageDrawable(boundedBitmap)
          break
        }
      }

  array.recycle()
}

fun <T : ImageView> Context.themeImageViews(vararg views: T) {
  views.forEach { it.themeImageView() }
}
