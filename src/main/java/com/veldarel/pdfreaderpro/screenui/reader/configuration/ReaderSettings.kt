/*
 * Persists reader preferences such as full screen, page turning, brightness, reader mode, tab
 * indexes, pen, shape and rotation choices, along with saved image stamps, text stamps and image
 * signatures stored as JSON lists. Every storage key is built by prefixing SpUtils' current
 * userUuid, so each user keeps a separate set of values. Because the key is rebuilt on every
 * access, a change of user applies to the very next read or write. Most properties have getters
 * that go to SharedPreferencesSava on each read and setters that write through, so for them the
 * backing field is never what a read returns. Enum-backed settings are stored as constant names,
 * and each list has a getter and a save function sharing one Gson TypeToken.
 */
package com.veldarel.pdfreaderpro.screenui.reader.configuration

import com.google.gson.reflect.TypeToken
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback
import com.veldarel.pdfreaderpro.screenui.reader.bean.RecentItem
import com.veldarel.pdfreaderpro.screenui.reader.bean.TextStampEntry
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderModeCallback
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderPageMode
import com.veldarel.pdfreaderpro.screenui.reader.widget.DisPlayPageSettingView
import com.veldarel.pdfreaderpro.screenui.reader.widget.ScreenRotateShowView
import com.veldarel.pdfreaderpro.utils.GsonUtil
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import java.io.File

object ReaderSettings {
    private const val animationDurationMs = 300L
    /**
     * Reads as false for a user who never set it; the initializer only gives the backing field its
     * start value, since the getter always reads storage.
     */
    var fullScreen: Boolean = false
        get() = SharedPreferencesSava.getInstance().readBoolean(key = fullScreenKey(), defaultValue = false)
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().saveBoolean(key = fullScreenKey(), value = value)
        }

    private fun fullScreenKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_fullscreen"
    }

    /**
     * Passes the store name "pdf_reader_pro.pref" explicitly in both getter and setter, as
     * stampTabIndex and shapeAnnotationType do; a read must use the same name as the write to find
     * the value.
     */
    var aobTabIndex: Int = 0
        get() = SharedPreferencesSava.getInstance().getInt("pdf_reader_pro.pref", aobTabIndexKey(), 0)
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().putInt("pdf_reader_pro.pref", aobTabIndexKey(), value)
        }

    private fun aobTabIndexKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_aob_tab_index"
    }

    var stampTabIndex: Int = 0
        get() = SharedPreferencesSava.getInstance().getInt("pdf_reader_pro.pref", stampTabIndexKey(), 0)
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().putInt("pdf_reader_pro.pref", stampTabIndexKey(), value)
        }

    private fun stampTabIndexKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_stamp_tab_index"
    }


    var withPage: Boolean = true
        get() = SharedPreferencesSava.getInstance().readBoolean(key = withPageKey(), defaultValue = true)
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().saveBoolean(key = withPageKey(), value = value)
        }
    private fun withPageKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_withPage"
    }
    /**
     * Stored as the enum constant's name, read back as Vertical_Continuous when unset; the setter
     * accepts null and hands it to saveString unchanged.
     */
    var pageTurning: String? = IReaderPageMode.PageMode.Vertical_Continuous.name
        get() = SharedPreferencesSava.getInstance().readString(
            key = pageTurningKey(),
            defaultValue = IReaderPageMode.PageMode.Vertical_Continuous.name
        )
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().saveString(key = pageTurningKey(), value = value)
        }
    private fun pageTurningKey(): String {
        return SpUtils.getInstance().userUuid + "_page_turning"
    }

    /**
     * A user who has never set brightness reads 0.6; brightnessLock below likewise reads true
     * until written.
     */
    var brightness: Float = 0.6f
        get() = SharedPreferencesSava.getInstance().getFloat(key = brightnessKey(), defaultValue = 0.6f)
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().putFloat(key = brightnessKey(), value = value)
        }
    private fun brightnessKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_brightness"
    }
    var brightnessLock: Boolean = true
        get() = SharedPreferencesSava.getInstance().readBoolean(key = brightnessLockKey(), defaultValue = true)
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().saveBoolean(key = brightnessLockKey(), value = value)
        }
    private fun brightnessLockKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_brightnessLock"
    }
    var readerMode: String = IReaderModeCallback.ReaderMode.Day.name
        get() = SharedPreferencesSava.getInstance().readString(
            key = readerModeKey(),
            defaultValue = IReaderModeCallback.ReaderMode.Day.name
        )
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().saveString(key = readerModeKey(), value = value)
        }

    private fun readerModeKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_readermode"
    }

    /**
     * Unlike the other settings there is no custom getter: the setter persists the text, but reads
     * return the in-memory field, which starts as "" in each process and is never reloaded from
     * storage.
     */
    var searchContent: String? = ""
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().saveString(key = searchContentKey(), value = value)
        }

    private fun searchContentKey(): String {
        return SpUtils.getInstance().userUuid + "_search_content"
    }

    /**
     * Parses the stored JSON and keeps only entries whose name is a path to an existing file, so
     * stamps whose image was deleted drop out of the result without being removed from storage.
     * For example, stored [a.png, b.png] with only b.png on disk returns [b.png], while the JSON
     * still holds both until saveImageStamps writes again. A null parse result or any exception
     * yields an empty list.
     */
    fun getImageStamps(): List<RecentItem> {
        var list: List<RecentItem>
        try {
            list = GsonUtil.jsonToList<RecentItem>(
                SharedPreferencesSava.getInstance().readString(key = imageStampKey(), defaultValue = ""),
                imageStampType
            )?.filter {
                File(it.name).exists()
            } ?: mutableListOf()
        } catch (e: Exception) {
            list = mutableListOf()
        }
        return list
    }

    /**
     * Replaces the whole stored list with the one given, so callers must pass the complete list
     * rather than only new items; if serialization throws, nothing is written and the error is
     * only printed.
     */
    fun saveImageStamps(list: List<RecentItem>) {
        try {
            SharedPreferencesSava.getInstance().saveString(key = imageStampKey(), value = GsonUtil.objectToJson(list, imageStampType))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun imageStampKey(): String {
        return SpUtils.getInstance().userUuid + "_imageStamp"
    }

    /**
     * Gson needs this TypeToken to know the RecentItem element type at runtime; the same type is
     * used for both parsing and writing so the two stay compatible.
     */
    private val imageStampType = object : TypeToken<List<RecentItem>>() {}.type

    /**
     * Entries here are not checked against files. If parsing yields null, the cast to a non-null
     * List throws and the catch turns it into an empty list, the same outcome as malformed JSON.
     */
    fun getTextStamps(): List<TextStampEntry> {
        var list: List<TextStampEntry>
        try {
            list = GsonUtil.jsonToList<TextStampEntry>(
                SharedPreferencesSava.getInstance().readString(key = textStampKey(), defaultValue = ""),
                textStampType
            ) as List<TextStampEntry>
        } catch (e: Exception) {
            list = mutableListOf()
        }
        return list
    }

    fun saveTextStamps(list: List<TextStampEntry>) {
        try {
            SharedPreferencesSava.getInstance().saveString(key = textStampKey(), value = GsonUtil.objectToJson(list, textStampType))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun textStampKey(): String {
        return SpUtils.getInstance().userUuid + "_textStamp"
    }

    private val textStampType = object : TypeToken<List<TextStampEntry>>() {}.type

    // 记录 PageShow 中展示 page 还是 signal 的模式
    var displayPageMode: String? = DisPlayPageSettingView.DisplayPageMode.SIGNAL.name
        get() = SharedPreferencesSava.getInstance().readString(
            key = displayPageModeKey(),
            defaultValue = DisPlayPageSettingView.DisplayPageMode.SIGNAL.name
        )
        set(value) {
            field = value
            // Null is passed straight to saveString; a never-written value reads back as SIGNAL's
            // name.
            SharedPreferencesSava.getInstance().saveString(key = displayPageModeKey(), value = value)
        }

    private fun displayPageModeKey(): String {
        return SpUtils.getInstance().userUuid + "_display_page_mode"
    }

    // 记录画笔模式
    var inkPenMode: String? = IInkDrawCallback.Effect.PENSTROKE.name
        get() = SharedPreferencesSava.getInstance().readString(
            key = inkPenModeKey(),
            defaultValue = IInkDrawCallback.Effect.PENSTROKE.name
        )
        set(value) {
            field = value
            // The pen effect is stored by name and read back as PENSTROKE until a value has been
            // written.
            SharedPreferencesSava.getInstance().saveString(key = inkPenModeKey(), value = value)
        }

    private fun inkPenModeKey(): String {
        return SpUtils.getInstance().userUuid + "_ink_pen_mode"
    }

    // 保存图片签名列表
    fun getImageSigns(): List<RecentItem> {
        var list: List<RecentItem>
        try {
            // Same rule as getImageStamps: signatures whose file no longer exists are left out of
            // the result but stay in storage.
            list = GsonUtil.jsonToList<RecentItem>(
                SharedPreferencesSava.getInstance().readString(key = imageSignKey(), defaultValue = ""),
                imageSignType
            )?.filter {
                File(it.name).exists()
            } ?: mutableListOf()
        } catch (e: Exception) {
            list = mutableListOf()
        }
        return list
    }

    fun saveImageSigns(list: List<RecentItem>) {
        try {
            // Overwrites the full signature list, so removing an item means saving the list
            // without it.
            SharedPreferencesSava.getInstance().saveString(key = imageSignKey(), value = GsonUtil.objectToJson(list, imageSignType))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun imageSignKey(): String {
        return SpUtils.getInstance().userUuid + "_imageSign"
    }

    private val imageSignType = object : TypeToken<List<RecentItem>>() {}.type

    // 记录形状类型
    var shapeAnnotationType: String? = AnnotDefaultConfig.ShapeAnnotationType.SQUARE.name
        get() = SharedPreferencesSava.getInstance().getString(
            "pdf_reader_pro.pref",
            shapeAnnotationTypeKey(),
            AnnotDefaultConfig.ShapeAnnotationType.SQUARE.name
        )
        set(value) {
            field = value
            // Uses the same explicit store name as the tab indexes; an unset shape reads back as
            // SQUARE's name.
            SharedPreferencesSava.getInstance().putString("pdf_reader_pro.pref", shapeAnnotationTypeKey(), value)
        }

    private fun shapeAnnotationTypeKey(): String {
        return SpUtils.getInstance().userUuid + "_shape_annot_type"
    }

    // 记录设置成功已经初始化完成
    var firstInit: Boolean = true
        get() = SharedPreferencesSava.getInstance().readBoolean(key = firstInitKey(), defaultValue = true)
        set(value) {
            field = value
            // Reads true until some caller writes false, so code that checks it sees the first-run
            // state for every new user key.
            SharedPreferencesSava.getInstance().saveBoolean(key = firstInitKey(), value = value)
        }

    private fun firstInitKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_first_init_attr"
    }

    var rotateMode: String? = ScreenRotateShowView.RotateMode.AUTO.name
        get() = SharedPreferencesSava.getInstance().readString(
            key = rotateModeKey(),
            defaultValue = ScreenRotateShowView.RotateMode.AUTO.name
        )
        set(value) {
            field = value
            // Stored as the RotateMode constant name, with AUTO returned when nothing is stored.
            SharedPreferencesSava.getInstance().saveString(key = rotateModeKey(), value = value)
        }

    private fun rotateModeKey(): String {
        return SpUtils.getInstance().userUuid + "_screen_rotate"
    }

    var rotateDegree: Int = -1
        get() = SharedPreferencesSava.getInstance().readInt(key = rotateDegreeKey())
        set(value) {
            field = value
            SharedPreferencesSava.getInstance().saveInt(key = rotateDegreeKey(), value = value)
        }

    private fun rotateDegreeKey(): String {
        return SpUtils.getInstance().userUuid + "_screen_rotate_degree"
    }
    private const val bulletChar1 = 0x2022
    private const val bulletChar2 = 0x2023
    private const val bulletChar3 = 0x2024
    private const val bulletChar4 = 0x2025
    /**
     * The four constants are consecutive hex values from 0x2022 to 0x2025; defaultBulletChar
     * starts as the third, and being private only this object can reassign it.
     */
    private var defaultBulletChar = bulletChar3
}
