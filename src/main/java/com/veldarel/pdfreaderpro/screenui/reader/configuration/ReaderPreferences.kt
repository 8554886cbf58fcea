/*
 * Keeps the PDF reader's per-user settings in the SharedPreferencesSava store: annotation colour
 * palettes, saved signature and stamp images, text stamps, and view options such as brightness,
 * page turning, rotation, reading mode and several on/off flags. Every stored key begins with the
 * current SpUtils userUuid, so each user UUID has its own set of values. Writes go through setX
 * functions or property setters that persist at once. Reads call getX functions that go back to
 * the store each time with a built-in fallback, so the in-memory fields are only written, except
 * searchContent, whose property reads its own field. Colour fallbacks are fresh copies of
 * defaultColors, or presetColors for signatures. List-valued items are stored as JSON built with
 * Gson type tokens.
 */
package com.veldarel.pdfreaderpro.screenui.reader.configuration

import android.graphics.Color
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback
import com.google.gson.reflect.TypeToken
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet
import com.veldarel.pdfreaderpro.utils.GsonUtil
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils

import java.io.File
import java.lang.reflect.Type

import unnamed.ImageItem
import unnamed.TextStampItem

object ReaderPreferences {
    /**
     * Persistence happens in the circleFillColors property setter, which writes the list under
     * circleFillKey(), not in this function.
     */
    fun setCircleFillColors(colors: ArrayList<AnnotationColorData>) {
        circleFillColors = colors
    }

    /**
     * Goes through the circleLineColors property setter, which stores the list under
     * circleLineKey().
     */
    fun setCircleLineColors(colors: ArrayList<AnnotationColorData>) {
        circleLineColors = colors
    }

    /**
     * The freeTextColors property setter does the store write under freeTextKey().
     */
    fun setFreeTextColors(colors: ArrayList<AnnotationColorData>) {
        freeTextColors = colors
    }

    /**
     * highlightColors is a plain private field, so only the explicit put makes the change visible
     * to getHighlightColors, which reads the store alone.
     */
    fun setHighlightColors(colors: ArrayList<AnnotationColorData>) {
        highlightColors = colors
        SharedPreferencesSava.getInstance().put(highlightKey(), colors)
    }

    /**
     * The inkColors property setter stores the list under inkKey(), which getInkColors then reads.
     */
    fun setInkColors(colors: ArrayList<AnnotationColorData>) {
        inkColors = colors
    }

    /**
     * Persisted by the lineColors property setter under lineKey().
     */
    fun setLineColors(colors: ArrayList<AnnotationColorData>) {
        lineColors = colors
    }

    /**
     * signColors is a plain field, so the put under signKey() is the step that getSignColors can
     * observe.
     */
    fun setSignColors(colors: ArrayList<AnnotationColorData>) {
        signColors = colors
        SharedPreferencesSava.getInstance().put(signKey(), colors)
    }

    /**
     * The squareFillColors property setter writes the list under squareFillKey().
     */
    fun setSquareFillColors(colors: ArrayList<AnnotationColorData>) {
        squareFillColors = colors
    }

    /**
     * Persisted by the squareLineColors property setter under squareLineKey().
     */
    fun setSquareLineColors(colors: ArrayList<AnnotationColorData>) {
        squareLineColors = colors
    }

    /**
     * Like setHighlightColors, this assigns a plain field and then writes explicitly, here under
     * squigglyKey().
     */
    fun setSquigglyColors(colors: ArrayList<AnnotationColorData>) {
        squigglyColors = colors
        SharedPreferencesSava.getInstance().put(squigglyKey(), colors)
    }

    /**
     * The explicit put under strikeoutKey() is what survives; the field assignment alone is never
     * read back.
     */
    fun setStrikeoutColors(colors: ArrayList<AnnotationColorData>) {
        strikeoutColors = colors
        SharedPreferencesSava.getInstance().put(strikeoutKey(), colors)
    }

    /**
     * Stores under underlineKey(); getUnderlineColors reads only from there.
     */
    fun setUnderlineColors(colors: ArrayList<AnnotationColorData>) {
        underlineColors = colors
        SharedPreferencesSava.getInstance().put(underlineKey(), colors)
    }

    /**
     * Reads the circle fill palette with a fallback built as a new list copying the seven
     * defaultColors entries; the entries are the same objects, only the list is new. For the
     * fallback, the cast to ArrayList holds because Kotlin's plus on a collection builds an
     * ArrayList.
     */
    fun getCircleFillColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            circleFillKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Same read pattern as the circle fill palette, keyed by circleLineKey().
     */
    fun getCircleLineColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            circleLineKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Free-text palette from freeTextKey(), falling back to a copy of defaultColors.
     */
    fun getFreeTextColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            freeTextKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Reads what setHighlightColors wrote; with nothing stored, the fallback is a copy of
     * defaultColors.
     */
    fun getHighlightColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            highlightKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Backs the inkColors property getter, so every read of that property comes here and to the
     * store.
     */
    fun getInkColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            inkKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Backs the lineColors property getter; fallback is a copy of defaultColors.
     */
    fun getLineColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            lineKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Unlike the other palettes, the fallback here is a copy of presetColors. Both lists have
     * seven entries and share their first two colours; the remaining five differ.
     */
    fun getSignColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            signKey(),
            mutableListOf<AnnotationColorData>().plus(presetColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Returns one colour, not a list, read under signLastKey(); the fallback is entry 0 of
     * defaultColors, the same colour every default palette starts with.
     */
    fun getLastSignColor(): AnnotationColorData {
        return SharedPreferencesSava.getInstance().get(
            signLastKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)[0]
        ) as AnnotationColorData
    }

    /**
     * Backs the squareFillColors property getter.
     */
    fun getSquareFillColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            squareFillKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Backs the squareLineColors property getter.
     */
    fun getSquareLineColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            squareLineKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Reads what setSquigglyColors stored under squigglyKey().
     */
    fun getSquigglyColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            squigglyKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Reads what setStrikeoutColors stored under strikeoutKey().
     */
    fun getStrikeoutColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            strikeoutKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Reads what setUnderlineColors stored under underlineKey().
     */
    fun getUnderlineColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            underlineKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Watermark palette, written by the watermarkColors property setter and read by its getter
     * through this function.
     */
    fun getWatermarkColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            watermarkKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * Sets the watermark palette, not a squiggly one: assigning watermarkColors runs that
     * property's setter, which persists under watermarkKey(). setWatermarkColors at the end of the
     * object forwards here.
     */
    fun setSquigglyColorsWatermark(color: ArrayList<AnnotationColorData>) {
        watermarkColors = color
    }

    /**
     * The lastWatermarkColor property setter stores the single colour under watermarkLastKey().
     */
    fun setLastWatermarkColor(color: AnnotationColorData) {
        lastWatermarkColor = color
    }

    /**
     * Reads the single colour under watermarkLastKey(), falling back to entry 0 of defaultColors.
     */
    fun getLastWatermarkColor(): AnnotationColorData {
        return SharedPreferencesSava.getInstance().get(
            watermarkLastKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)[0]
        ) as AnnotationColorData
    }

    /**
     * Arrow palette under arrowKey(); backs the arrowColors property getter.
     */
    fun getArrowColors(): ArrayList<AnnotationColorData> {
        return SharedPreferencesSava.getInstance().get(
            arrowKey(),
            mutableListOf<AnnotationColorData>().plus(defaultColors)
        ) as ArrayList<AnnotationColorData>
    }

    /**
     * The arrowColors property setter performs the store write.
     */
    fun setArrowColors(colors: ArrayList<AnnotationColorData>) {
        arrowColors = colors
    }

    /**
     * Assigns the aobTabIndex property, whose setter writes to the "pdf_reader_pro.pref" file
     * under aobTabIndexKey().
     */
    fun setAobTabIndex(value: Int) {
        aobTabIndex = value
    }

    /**
     * Uses the same file-name overload as the aobTabIndex setter, so a saved index is found here;
     * tab 0 is the fallback.
     */
    fun getAobTabIndex(): Int {
        return SharedPreferencesSava.getInstance()
            .getInt("pdf_reader_pro.pref", aobTabIndexKey(), 0)
    }

    /**
     * Maps each annotation type to its palette reader, so the colour sheet needs only one entry
     * point. Because the when is the function's value, it must cover every AnnotationType case,
     * and a new case fails to compile until a branch is added here. Only ANNOTATION_SIGN falls
     * back to presetColors; every other branch falls back to defaultColors.
     */
    fun getColorsByType(annotationType: CustomizeColorBottomSheet.AnnotationType): ArrayList<AnnotationColorData> {
        return when (annotationType) {
            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_HIGHLIGHT -> {
                getHighlightColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_UNDERLINE -> {
                getUnderlineColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_STRIKEOUT -> {
                getStrikeoutColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SQUIGGLY -> {
                getSquigglyColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_INK -> {
                getInkColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_LINE -> {
                getLineColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_LINE -> {
                getCircleLineColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SQUARE_LINE -> {
                getSquareLineColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_FILL -> {
                getCircleFillColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SQUARE_FILL -> {
                getSquareFillColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_ARROW -> {
                getArrowColors()
            }

            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_FREETEXT -> {
                getFreeTextColors()
            }

            // This is the palette saved by setSignColors under signKey().
            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SIGN -> {
                getSignColors()
            }

            // Same list that setWatermarkColors and setSquigglyColorsWatermark store.
            CustomizeColorBottomSheet.AnnotationType.ANNOTATION_WATERMARK -> {
                getWatermarkColors()
            }
        }
    }

    /**
     * Writes both the field and the store; only the store value is read back by isBrightnessLock.
     */
    fun setBrightnessLock(brightnessLock: Boolean) {
        this.brightnessLock = brightnessLock
        SharedPreferencesSava.getInstance().putBoolean(brightnessLockKey(), brightnessLock)
    }

    /**
     * Defaults to true, so the lock is on until false is stored.
     */
    fun isBrightnessLock(): Boolean {
        return SharedPreferencesSava.getInstance().getBoolean(brightnessLockKey(), true)
    }

    /**
     * The displayPageMode property setter persists the string under displayPageModeKey().
     */
    fun setDisplayPageMode(displayPageMode: String) {
        this.displayPageMode = displayPageMode
    }

    /**
     * Nullable because the store's getString may return null; the displayPageMode property getter
     * replaces null with the same "SIGNAL" fallback.
     */
    fun getDisplayPageMode(): String? {
        return SharedPreferencesSava.getInstance().getString(displayPageModeKey(), "SIGNAL")
    }

    /**
     * Hands out the shared defaultColors list itself, not a copy, so a caller that edits it
     * changes the fallback that every palette getter copies from.
     */
    fun getDefaultColors(): ArrayList<AnnotationColorData> {
        return defaultColors
    }

    /**
     * Returns the shared presetColors list, not a copy; editing it changes the signature fallback
     * used by getSignColors.
     */
    fun getPresetColors(): ArrayList<AnnotationColorData> {
        return presetColors
    }

    /**
     * The inkPenMode property setter stores the string under inkPenModeKey().
     */
    fun setInkPenMode(inkPenMode: String) {
        this.inkPenMode = inkPenMode
    }

    /**
     * Fallback is the name of the PENSTROKE constant, matching the inkPenMode initializer.
     */
    fun getInkPenMode(): String {
        return SharedPreferencesSava.getInstance()
            .getString(inkPenModeKey(), IInkDrawCallback.Effect.PENSTROKE.name)
    }

    fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
        SharedPreferencesSava.getInstance().putBoolean(fullscreenKey(), fullscreen)
    }

    /**
     * Defaults to false, so the reader is not fullscreen until true is stored.
     */
    fun isFullscreen(): Boolean {
        return SharedPreferencesSava.getInstance().getBoolean(fullscreenKey(), false)
    }

    fun setTrim(trim: Boolean) {
        this.trim = trim
        SharedPreferencesSava.getInstance().putBoolean(trimKey(), trim)
    }

    /**
     * Defaults to false.
     */
    fun isTrim(): Boolean {
        return SharedPreferencesSava.getInstance().getBoolean(trimKey(), false)
    }

    fun setFirstInitAttr(firstInitAttr: Boolean) {
        this.firstInitAttr = firstInitAttr
        SharedPreferencesSava.getInstance().putBoolean(firstInitAttrKey(), firstInitAttr)
    }

    /**
     * Defaults to true, so the first read after a fresh install reports true until
     * setFirstInitAttr(false) is called.
     */
    fun isFirstInitAttr(): Boolean {
        return SharedPreferencesSava.getInstance().getBoolean(firstInitAttrKey(), true)
    }

    fun setWithPage(withPage: Boolean) {
        this.withPage = withPage
        SharedPreferencesSava.getInstance().putBoolean(withPageKey(), withPage)
    }

    /**
     * Defaults to true.
     */
    fun isWithPage(): Boolean {
        return SharedPreferencesSava.getInstance().getBoolean(withPageKey(), true)
    }

    /**
     * Unlike the other flags, this one has no property form below; callers use these two functions
     * directly.
     */
    fun setTabsSwitch(tabsSwitch: Boolean) {
        this.tabsSwitch = tabsSwitch
        SharedPreferencesSava.getInstance().putBoolean(tabsSwitchKey(), tabsSwitch)
    }

    fun isTabsSwitch(): Boolean {
        return SharedPreferencesSava.getInstance().getBoolean(tabsSwitchKey(), false)
    }

    //set signature image
    fun setImageSign(imageSigns: List<ImageItem>) {
        // Serialises the whole list with imageSignType and replaces the stored JSON. If Gson
        // throws, the trace is printed and the previously stored value stays.
        try {
            val json = GsonUtil.objectToJson(imageSigns, imageSignType)
            SharedPreferencesSava.getInstance().putString(imageSignKey(), json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the saved signature images from JSON and keeps only entries whose image file still
     * exists, so the result can be shorter than what was saved.
     */
    fun getImageSign(): List<ImageItem> {
        val imageSignList = mutableListOf<ImageItem>()
        try {
            val json = SharedPreferencesSava.getInstance().getString(imageSignKey(), "")
            val mActivityRecords: List<ImageItem?>? = GsonUtil.jsonToList(json, imageSignType)
            if (mActivityRecords != null) {
                for (imageSign in mActivityRecords) {
                    // A null element makes !! throw; the catch below then turns the whole result
                    // into an empty list.
                    if (File(imageSign!!.path).exists()) imageSignList.add(imageSign)
                }
            }
        } catch (e: Exception) {
            // Any failure, including a parse error midway, discards everything gathered so far, so
            // callers get either the full filtered list or an empty one.
            imageSignList.clear()
        }
        return imageSignList
    }

    //set image stamp
    fun setImageStamp(imageStamps: List<ImageItem>) {
        // Same JSON scheme as setImageSign but under imageStampKey(), so stamps and signatures
        // never share storage even though both are ImageItem lists.
        try {
            val json = GsonUtil.objectToJson(imageStamps, imageStampType)
            SharedPreferencesSava.getInstance().putString(imageStampKey(), json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like getImageSign, this drops entries whose file path no longer exists and returns an empty
     * list on any exception.
     */
    fun getImageStamp(): List<ImageItem> {
        val imageStampList = mutableListOf<ImageItem>()
        try {
            val json = SharedPreferencesSava.getInstance().getString(imageStampKey(), "")
            val mActivityRecords: MutableList<ImageItem> = GsonUtil.jsonToList(json, imageStampType)
            if (mActivityRecords != null) {
                for (imageStamp in mActivityRecords) {
                    if (File(imageStamp.path).exists()) imageStampList.add(imageStamp)
                }
            }
        } catch (e: Exception) {
            imageStampList.clear()
        }
        return imageStampList
    }

    /**
     * The pageTurning property setter writes the string under pageTurningKey().
     */
    fun setPageTurning(pageTurning: String) {
        this.pageTurning = pageTurning
    }

    /**
     * The "Vertical_Continuous" fallback repeats the pageTurning initializer, so both should
     * change together.
     */
    fun getPageTurning(): String? {
        return SharedPreferencesSava.getInstance()
            .getString(pageTurningKey(), "Vertical_Continuous")
    }

    /**
     * Assigns the brightness property, whose setter stores the float under brightnessKey().
     */
    fun setBrightness(brightness: Float) {
        ReaderPreferences.brightness = brightness
    }

    /**
     * The bgColor property setter stores the int colour under bgColorKey().
     */
    fun setBgColor(bgColor: Int) {
        ReaderPreferences.bgColor = bgColor
    }

    /**
     * Falls back to 0.6f when nothing is stored.
     */
    fun getBrightness(): Float {
        return SharedPreferencesSava.getInstance().getFloat(brightnessKey(), 0.6f)
    }

    /**
     * Falls back to Color.WHITE.
     */
    fun getBgColor(): Int {
        return SharedPreferencesSava.getInstance().getInt(bgColorKey(), Color.WHITE)
    }

    /**
     * Persisted by the readerMode property setter under readerModeKey().
     */
    fun setReaderMode(readerMode: String) {
        this.readerMode = readerMode
    }

    /**
     * Nullable result; the readerMode property getter maps null to "Day".
     */
    fun getReaderMode(): String? {
        return SharedPreferencesSava.getInstance().getString(readerModeKey(), "Day")
    }

    /**
     * The screenRotate property setter writes under screenRotateKey().
     */
    fun setScreenRotate(screenRotate: String) {
        this.screenRotate = screenRotate
    }

    fun getScreenRotate(): String {
        return SharedPreferencesSava.getInstance()
            .getString(screenRotateKey(), "SYSTEM")
    }

    //set screen rotate degree
    fun setScreenRotateDegree(degree: Int) {
        // The field keeps the degree in memory only; getScreenRotateDegree reads the store, not
        // this field.
        screenRotateDegree = degree
        SharedPreferencesSava.getInstance().putInt(screenRotateDegreeKey(), degree)
    }

    fun getScreenRotateDegree(): Int {
        // No fallback is passed here, so an unset value is whatever the store's single-key getInt
        // yields.
        return SharedPreferencesSava.getInstance().getInt(screenRotateDegreeKey())
    }

    /**
     * Assigns the searchContent property, which persists under searchContentKey(). Reading that
     * property returns its in-memory field, and no function here reads the stored text back.
     */
    fun setSearchContent(searchContent: String) {
        this.searchContent = searchContent
    }

     /**
      * The shapeAnnotType property setter writes to the "pdf_reader_pro.pref" file under
      * shapeAnnotTypeKey().
      */
     fun setShapeAnnotType(shapeAnnotType: String) {
        this.shapeAnnotType = shapeAnnotType
    }

     /**
      * Reads from the same named file the setter writes to; falls back to "SQUARE".
      */
     fun getShapeAnnotType(): String {
        return SharedPreferencesSava.getInstance().getString(
            "pdf_reader_pro.pref",
            shapeAnnotTypeKey(),
            "SQUARE"
        )
    }

    /**
     * Writes with the "pdf_reader_pro.pref" overload, matching getStampTabIndex.
     */
    fun setStampTabIndex(tabIdx: Int) {
        stampTabIndex = tabIdx
        SharedPreferencesSava.getInstance().putInt(
            "pdf_reader_pro.pref",
            stampTabIndexKey(),
            tabIdx
        )
    }

     fun getStampTabIndex(): Int {
        return SharedPreferencesSava.getInstance()
            .getInt("pdf_reader_pro.pref", stampTabIndexKey(), 0)
    }

    //stamp text set and get
     fun setTextStamp(textStamps: List<TextStampItem>) {
        try {
            val json = GsonUtil.objectToJson(textStamps, textStampType)
            SharedPreferencesSava.getInstance().putString(textStampKey(), json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     /**
      * Unlike the image lists, entries are not filtered against files on disk. Any exception
      * yields a new empty list.
      */
     fun getTextStamp(): List<TextStampItem> {
        var textStampList: List<TextStampItem> = mutableListOf()
        try {
            val json = SharedPreferencesSava.getInstance().getString(textStampKey(), "")
            textStampList = GsonUtil.jsonToList<TextStampItem>(json, textStampType)
        } catch (e: Exception) {
            textStampList = mutableListOf()
        }
        return textStampList
    }

    /**
     * Prefixes the annotation type's key with the user UUID, read on every call. For a userUuid of
     * "u42" the key is "u42" followed by ANNOTATION_CIRCLE_FILL.key, so palettes saved under
     * another UUID are not seen.
     */
    fun circleFillKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_FILL.key
    }

    fun circleLineKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_LINE.key
    }

    fun freeTextKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_FREETEXT.key
    }

    fun highlightKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_HIGHLIGHT.key
    }

    fun inkKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_INK.key
    }

    fun lineKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_LINE.key
    }

    /**
     * signLastKey() builds on the same prefix plus "last", keeping the palette and the last colour
     * under distinct keys.
     */
    private fun signKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SIGN.key
    }

    fun squareFillKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SQUARE_FILL.key
    }

    fun squareLineKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SQUARE_LINE.key
    }

    fun squigglyKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SQUIGGLY.key
    }

    fun strikeoutKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_STRIKEOUT.key
    }

    fun underlineKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_UNDERLINE.key
    }

    fun watermarkKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_WATERMARK.key
    }

    private fun arrowKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_ARROW.key
    }

    /**
     * For userUuid "u42" this gives "u42" + the sign type's key + "last".
     */
    private fun signLastKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SIGN.key + "last"
    }

    /**
     * Watermark counterpart of signLastKey(), read and written by the lastWatermarkColor property.
     */
    private fun watermarkLastKey(): String {
        return SpUtils.getInstance().userUuid +
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_WATERMARK.key + "last"
    }

    /**
     * The keys below append a fixed suffix to the user UUID; for example "u42" yields
     * "u42_page_turning". Each suffix must stay unique, or two settings would overwrite each
     * other.
     */
    private fun pageTurningKey(): String {
        return SpUtils.getInstance().userUuid + "_page_turning"
    }

    private fun brightnessKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_brightness"
    }

    private fun bgColorKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_view_set_bg_color"
    }

    private fun readerModeKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_readermode"
    }

    private fun screenRotateKey(): String {
        return SpUtils.getInstance().userUuid + "_screen_rotate"
    }

    private fun screenRotateDegreeKey(): String {
        return SpUtils.getInstance().userUuid + "_screen_rotate_degree"
    }

    /**
     * Only the searchContent setter writes this key; no reader in this object uses it.
     */
    private fun searchContentKey(): String {
        return SpUtils.getInstance().userUuid + "_search_content"
    }

    private fun shapeAnnotTypeKey(): String {
        return SpUtils.getInstance().userUuid + "_shape_annot_type"
    }

    private fun stampTabIndexKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_stamp_tab_index"
    }

    private fun textStampKey(): String {
        return SpUtils.getInstance().userUuid + "_textStamp"
    }

    private fun trimKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_trim"
    }

    /**
     * Used only with the "pdf_reader_pro.pref" file overloads.
     */
    private fun aobTabIndexKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_aob_tab_index"
    }

    private fun brightnessLockKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_brightnessLock"
    }

    private fun displayPageModeKey(): String {
        return SpUtils.getInstance().userUuid + "_display_page_mode"
    }

    private fun firstInitAttrKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_first_init_attr"
    }

    private fun fullscreenKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_fullscreen"
    }

    /**
     * Kept separate from imageStampKey() although both hold ImageItem JSON.
     */
    private fun imageSignKey(): String {
        return SpUtils.getInstance().userUuid + "_imageSign"
    }

    private fun imageStampKey(): String {
        return SpUtils.getInstance().userUuid + "_imageStamp"
    }

    private fun inkPenModeKey(): String {
        return SpUtils.getInstance().userUuid + "_ink_pen_mode"
    }

    private fun withPageKey(): String {
        return SpUtils.getInstance().userUuid + "_reader_withPage"
    }

    private fun tabsSwitchKey(): String {
        return SpUtils.getInstance().userUuid + "_pdf_reader_tabs_switch"
    }

    /**
     * In-memory copies set by the flag setters; reads in this object go to the store instead.
     */
    private var tabsSwitch: Boolean = false
    private var trim: Boolean = false
    private var fullscreen: Boolean = false
    var aobTabIndex: Int = 0
        @JvmName("aobTabIndexValue") get() = getAobTabIndex()
        @JvmName("aobTabIndexValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().putInt("pdf_reader_pro.pref", aobTabIndexKey(), value)
        }
    /**
     * Written by setStampTabIndex; getStampTabIndex reads the store, not this field.
     */
    private var stampTabIndex: Int = 0
    private const val delayMillis: Long = 300
    private const val bullet: Int = 8226
    private const val triangularBullet: Int = 8227
    private const val oneDotLeader: Int = 8228
    private const val twoDotLeader: Int = 8229

    /**
     * The initializer only seeds the backing field, which the getter never reads; the effective
     * default is the fallback inside getPageTurning.
     */
    var pageTurning: String? = "Vertical_Continuous"
        @JvmName("pageTurningValue") get() = getPageTurning()
        @JvmName("pageTurningValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().putString(pageTurningKey(), value)
        }
    /**
     * Getter returns the stored float, or 0.6f when nothing is stored; the setter persists each
     * assignment immediately.
     */
    var brightness: Float = 0.6f
        @JvmName("brightnessValue") get() = getBrightness()
        @JvmName("brightnessValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().putFloat(brightnessKey(), value)
        }
    private var dotLeader: Int = 8228
    private var brightnessLock: Boolean = true
    /**
     * The getter substitutes "Day" when the store returns null, so the property is never null even
     * though getReaderMode can be.
     */
    var readerMode: String = "Day"
        @JvmName("readerModeValue") get() = getReaderMode() ?: "Day"
        @JvmName("readerModeValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().putString(readerModeKey(), value)
        }
    private var withPage: Boolean = true
    /**
     * Has no custom getter, so reads return the field. After a restart it holds its initializer,
     * not the text last saved under searchContentKey().
     */
    var searchContent: String = ""
        @JvmName("searchContentValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().putString(searchContentKey(), value)
        }

    /**
     * TypeToken captures the generic element type, which erasure would otherwise drop, so Gson can
     * rebuild TextStampItem objects instead of raw maps.
     */
    private val textStampType: Type = object : TypeToken<List<TextStampItem>>() {
    }.type

    /**
     * Same generic type as imageSignType; the two tokens are interchangeable, and only the storage
     * keys differ.
     */
    private val imageStampType: Type = object : TypeToken<List<ImageItem>>() {
    }.type

    // ///sign
    private val imageSignType: Type = object : TypeToken<List<ImageItem>>() {
    }.type

    /**
     * Both accessors use the "pdf_reader_pro.pref" file overload, so reads and writes meet in the
     * same file.
     */
    var shapeAnnotType: String = "SQUARE"
        @JvmName("shapeAnnotTypeValue") get() = getShapeAnnotType()
        @JvmName("shapeAnnotTypeValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance()
                .putString(
                    "pdf_reader_pro.pref",
                    shapeAnnotTypeKey(),
                    value
                )
        }
    private var firstInitAttr: Boolean = true
    /**
     * Getter delegates to getScreenRotate, whose fallback "SYSTEM" matches this initializer.
     */
    var screenRotate: String = "SYSTEM"
        @JvmName("screenRotateValue") get() = getScreenRotate()
        @JvmName("screenRotateValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().putString(screenRotateKey(), value)
        }
    /**
     * In-memory only; the -1 is never persisted unless setScreenRotateDegree is called.
     */
    private var screenRotateDegree: Int = -1
    /**
     * The getter maps a null store value to "SIGNAL".
     */
    var displayPageMode: String = "SIGNAL"
        @JvmName("displayPageModeValue") get() = getDisplayPageMode() ?: "SIGNAL"
        @JvmName("displayPageModeValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().putString(displayPageModeKey(), value)
        }
    /**
     * Getter and setter both use inkPenModeKey(); the renamed accessors avoid clashing with
     * getInkPenMode and setInkPenMode.
     */
    var inkPenMode: String = IInkDrawCallback.Effect.PENSTROKE.name
        @JvmName("inkPenModeValue") get() = getInkPenMode()
        @JvmName("inkPenModeValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().putString(inkPenModeKey(), value)
        }
    /**
     * Stores the colour as an int; reads fall back to Color.WHITE.
     */
    var bgColor: Int = Color.WHITE
        @JvmName("bgColorValue") get() = getBgColor()
        @JvmName("bgColorValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().putInt(bgColorKey(), value)
        }
    /**
     * Signature palette fallback, copied by getSignColors and by the signColors initializer.
     */
    private val presetColors = arrayListOf(
        AnnotationColorData(Color.parseColor("#E91B00"), 255),
        AnnotationColorData(Color.parseColor("#000000"), 255),
        AnnotationColorData(Color.parseColor("#5B16A2"), 255),
        AnnotationColorData(Color.parseColor("#12338C"), 255),
        AnnotationColorData(Color.parseColor("#CB2B1E"), 255),
        AnnotationColorData(Color.parseColor("#ED8537"), 255),
        AnnotationColorData(Color.parseColor("#5CBBF7"), 255),
    )

    /**
     * Fallback for every palette except signatures, and entry 0 is the default last sign and
     * watermark colour. It must stay declared before the colour fields below, because object
     * properties initialise in source order and those initialisers copy from it.
     */
    private val defaultColors = arrayListOf(
        AnnotationColorData(Color.parseColor("#E91B00"), 255),
        AnnotationColorData(Color.parseColor("#000000"), 255),
        AnnotationColorData(Color.parseColor("#004DA2"), 255),
        AnnotationColorData(Color.parseColor("#3D8847"), 255),
        AnnotationColorData(Color.parseColor("#5B16A2"), 255),
        AnnotationColorData(Color.parseColor("#5CBBF7"), 255),
        AnnotationColorData(Color.parseColor("#FFFFFF"), 255),
    )
    /**
     * Plain in-memory copy; setHighlightColors writes both this field and the store, and reads use
     * only the store.
     */
    private var highlightColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }

    private var underlineColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
    private var strikeoutColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
    private var squigglyColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
    /**
     * The getter always re-reads the store through getInkColors, so the initial copy of
     * defaultColors here only seeds the backing field. The setter persists under inkKey().
     */
    var inkColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
        @JvmName("inkColorsValue") get() = getInkColors()
        @JvmName("inkColorsValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().put(inkKey(), value)
        }
    /**
     * Same pattern as inkColors: reads come from getLineColors, and writes go to lineKey().
     */
    var lineColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
        @JvmName("lineColorsValue") get() = getLineColors()
        @JvmName("lineColorsValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().put(lineKey(), value)
        }
    /**
     * Reads via getCircleLineColors; each assignment is stored under circleLineKey().
     */
    var circleLineColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
        @JvmName("circleLineColorsValue") get() = getCircleLineColors()
        @JvmName("circleLineColorsValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().put(circleLineKey(), value)
        }
    /**
     * Reads via getSquareLineColors; each assignment is stored under squareLineKey().
     */
    var squareLineColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
        @JvmName("squareLineColorsValue") get() = getSquareLineColors()
        @JvmName("squareLineColorsValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().put(squareLineKey(), value)
        }
    /**
     * Reads via getCircleFillColors; setCircleFillColors lands in this setter.
     */
    var circleFillColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
        @JvmName("circleFillColorsValue") get() = getCircleFillColors()
        @JvmName("circleFillColorsValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().put(circleFillKey(), value)
        }
    /**
     * Reads via getSquareFillColors; setSquareFillColors lands in this setter.
     */
    var squareFillColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
        @JvmName("squareFillColorsValue") get() = getSquareFillColors()
        @JvmName("squareFillColorsValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().put(squareFillKey(), value)
        }
    /**
     * Reads via getArrowColors; setArrowColors lands in this setter.
     */
    var arrowColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
        @JvmName("arrowColorsValue") get() = getArrowColors()
        @JvmName("arrowColorsValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().put(arrowKey(), value)
        }
    /**
     * Reads via getFreeTextColors; setFreeTextColors lands in this setter.
     */
    var freeTextColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
        @JvmName("freeTextColorsValue") get() = getFreeTextColors()
        @JvmName("freeTextColorsValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance().put(freeTextKey(), value)
        }
    /**
     * Plain field seeded from presetColors; setSignColors also writes the store, which is what
     * getSignColors reads.
     */
    private var signColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(presetColors) }
    private var lastSignColor: AnnotationColorData = mutableListOf<AnnotationColorData>().plus(defaultColors)[0]

    /**
     * Target of both setSquigglyColorsWatermark and setWatermarkColors; reads come from
     * getWatermarkColors.
     */
    var watermarkColors: ArrayList<AnnotationColorData> =
        arrayListOf<AnnotationColorData>().apply { addAll(defaultColors) }
        @JvmName("watermarkColorsValue") get() = getWatermarkColors()
        @JvmName("watermarkColorsValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance()
                .put(watermarkKey(), value)
        }
    /**
     * Holds one colour, not a list. The initializer takes entry 0 of defaultColors, which must
     * already be set at this point in the object's initialisation.
     */
    var lastWatermarkColor: AnnotationColorData = mutableListOf<AnnotationColorData>().plus(defaultColors)[0]
        @JvmName("lastWatermarkColorValue") get() = getLastWatermarkColor()
        @JvmName("lastWatermarkColorValue") set(value) {
            field = value
            SharedPreferencesSava.getInstance()
                .put(watermarkLastKey(), value)
        }

    /** Callers reach the object as ReaderPreferences.instance (Java: the static field). */
    @JvmField
    val instance: ReaderPreferences = this

    // Property forms of the flags above, as the Kotlin callers read and assign them.
    var isTrim: Boolean
        @JvmName("isTrimValue") get() = isTrim()
        @JvmName("isTrimValue") set(value) = setTrim(value)
    /**
     * Delegating wrapper, so assigning the property both caches and persists through
     * setFullscreen.
     */
    var isFullscreen: Boolean
        @JvmName("isFullscreenValue") get() = isFullscreen()
        @JvmName("isFullscreenValue") set(value) = setFullscreen(value)
    /**
     * Delegating wrapper around isBrightnessLock() and setBrightnessLock().
     */
    var isBrightnessLock: Boolean
        @JvmName("isBrightnessLockValue") get() = isBrightnessLock()
        @JvmName("isBrightnessLockValue") set(value) = setBrightnessLock(value)
    /**
     * Delegating wrapper; the stored default of true comes from isFirstInitAttr().
     */
    var isFirstInitAttr: Boolean
        @JvmName("isFirstInitAttrValue") get() = isFirstInitAttr()
        @JvmName("isFirstInitAttrValue") set(value) = setFirstInitAttr(value)
    /**
     * Delegating wrapper; the stored default of true comes from isWithPage().
     */
    var isWithPage: Boolean
        @JvmName("isWithPageValue") get() = isWithPage()
        @JvmName("isWithPageValue") set(value) = setWithPage(value)

    /**
     * These read-only key properties recompute the key on each access, so they follow the current
     * userUuid, just like the functions they call.
     */
    val inkKey: String get() = inkKey()
    val watermarkKey: String get() = watermarkKey()
    val lineColorsKey: String get() = lineKey()
    val circleFillColorsKey: String get() = circleFillKey()
    val circleLineColorsKey: String get() = circleLineKey()
    val squareFillColorsKey: String get() = squareFillKey()
    val squareLineColorsKey: String get() = squareLineKey()

    /**
     * Forwards to setSquigglyColorsWatermark, which stores the palette under watermarkKey()
     * through the watermarkColors setter.
     */
    fun setWatermarkColors(colors: ArrayList<AnnotationColorData>) = setSquigglyColorsWatermark(colors)
}
