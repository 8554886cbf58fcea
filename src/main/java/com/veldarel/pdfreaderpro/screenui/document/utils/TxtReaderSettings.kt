/*
 * Stores the text reader's display preferences in shared preferences: background colour, text
 * colour, text size, brightness and page-turn mode, each under a key prefixed with the current
 * user's uuid. Getters read storage on every call with fixed defaults, so values saved under one
 * user's keys are not returned for another user. Setters update a private field and then persist
 * the value.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils

import android.graphics.Color
import com.bifan.txtreaderlib.main.n
import com.veldarel.pdfreaderpro.screenui.document.view.activity.TxtReaderActivity
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils

object TxtReaderSettings {
    /**
     * Keys are computed on each access, so they follow the current userUuid; for example, uuid
     * "u1" gives "u1_txt_reader_text_word_color".
     */
    private val textWordColorKey get() = SpUtils.instance.userUuid + "_txt_reader_text_word_color"

    private val bgColorKey get() = SpUtils.instance.userUuid + "_txt_reader_text_bg_color"

    private val textSizeKey get() = SpUtils.instance.userUuid + "_txt_reader_text_size"

    private val brightnessKey get() = SpUtils.instance.userUuid + "_txt_reader_brightness"

    private val pageTurnKey get() = SpUtils.instance.userUuid + "_txt_reader_page_turn"

    private var bgColor: Int = Color.WHITE

    private var textWordColor: Int = Color.BLACK

    private var textSize: Int = n.h

    private var brightness: Float = 0.6f

    private var pageTurnType: String = TxtReaderActivity.PageTurnType.Horizontal.name

    fun getBgColor(): Int =
        SharedPreferencesSava.getInstance().getInt(key = bgColorKey, defaultValue = Color.WHITE)

    fun getTextWordColor(): Int =
        SharedPreferencesSava.getInstance().getInt(key = textWordColorKey, defaultValue = Color.BLACK)

    fun getTextSize(): Int = SharedPreferencesSava.getInstance().getInt(key = textSizeKey, defaultValue = n.h)

    /**
     * Brightness is 0.6 when nothing is stored for this user.
     */
    fun getBrightness(): Float = SharedPreferencesSava.getInstance().getFloat(key = brightnessKey, defaultValue = 0.6f)

    /**
     * The default is the name string of the Horizontal page-turn constant.
     */
    fun getPageTurnType(): String = SharedPreferencesSava.getInstance().getString(key = pageTurnKey, defaultValue = TxtReaderActivity.PageTurnType.Horizontal.name)

    /**
     * Each setter follows this pattern: it updates the in-memory field first, then writes under
     * the current user's key, with no range or validity check on the value.
     */
    fun setBgColor(bgColor: Int) {
        this.bgColor = bgColor
        SharedPreferencesSava.getInstance().putInt(key = bgColorKey, value = bgColor)
    }

    fun setTextWordColor(textWordColor: Int) {
        this.textWordColor = textWordColor
        SharedPreferencesSava.getInstance().putInt(key = textWordColorKey, value = textWordColor)
    }

    fun setTextSize(textSize: Int) {
        this.textSize = textSize
        SharedPreferencesSava.getInstance().putInt(key = textSizeKey, value = textSize)
    }

    fun setBrightness(brightness: Float) {
        this.brightness = brightness
        SharedPreferencesSava.getInstance().putFloat(key = brightnessKey, value = brightness)
    }

    fun setPageTurnType(pageTurnType: String) {
        this.pageTurnType = pageTurnType
        SharedPreferencesSava.getInstance().putString(key = pageTurnKey, value = pageTurnType)
    }
}
