/*
 * Coordinates the reader screen's annotation tools. Bottom-bar callbacks report a tool being
 * picked, changed or left, and each tool sets the reader view's touch mode and focused annotation
 * type, then opens its settings panel, the ink menu, a popup or a separate screen. Style values
 * move between the shared AnnotDefaultConfig defaults and the reader's own attribute objects.
 * syncAnnotAttrs seeds the reader from the defaults once, later copies the reader's values back,
 * and caches the attribute objects that onBasicAnnotAttrsChange writes edits into. Stamp,
 * signature and photo results arrive later through event-bus messages or activity results and
 * switch the view into stamp placement, while annotationMode holds the selected tool until
 * onAnnotationExit resets it to None.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.annotation.CPDFAnnotation
import com.bririzo.core.annotation.CPDFBorderStyle
import com.bririzo.core.annotation.CPDFLineAnnotation
import com.bririzo.core.annotation.CPDFStampAnnotation
import com.bririzo.core.annotation.CPDFTextAttribute
import com.bririzo.ui.attribute.CPDFCircleAttr
import com.bririzo.ui.attribute.CPDFFreetextAttr
import com.bririzo.ui.attribute.CPDFHighlightAttr
import com.bririzo.ui.attribute.CPDFInkAttr
import com.bririzo.ui.attribute.CPDFLineAttr
import com.bririzo.ui.attribute.CPDFSquareAttr
import com.bririzo.ui.attribute.CPDFSquigglyAttr
import com.bririzo.ui.attribute.CPDFStrikeoutAttr
import com.bririzo.ui.attribute.CPDFUnderlineAttr
import com.bririzo.ui.proxy.CPDFLineAnnotImpl
import com.bririzo.ui.proxy.attach.CPDFLineAnnotAttachHelper
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.SignatureAnnotActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.StampAnnotActivity
import com.veldarel.pdfreaderpro.screenui.reader.bean.StampAnnotationBean
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig.ShapeAnnotationType
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.EraseChangeFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.InkSettingFragment
import com.veldarel.pdfreaderpro.screenui.reader.inter.IBottomBarAnnotationCallback
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper.ListenAttrChangedType
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import com.veldarel.pdfreaderpro.screenui.reader.utils.ReaderAnnotAttrsPopuManager
import com.veldarel.pdfreaderpro.screenui.reader.utils.ReaderAnnotAttrsPopuManager.PopupWindowType
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderInkMenuView
import com.veldarel.pdfreaderpro.screenui.reader.widget.annot.PdfFreeTextSetting
import com.veldarel.pdfreaderpro.screenui.reader.widget.annot.PdfMarkupSetting
import com.veldarel.pdfreaderpro.screenui.reader.widget.annot.PdfShapeSetting
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityStack
import unnamed.ButtonTags
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import unnamed.InkDrawCallbacks
import unnamed.MessageEvent
import unnamed.PhotoSourceListener

/**
 * Serves as the bottom bar's annotation callback, the photo-source listener, the ink-draw callback
 * and the ink menu's callback, so events from all of those views land in the overrides below.
 */
class PdfReadersAnnotationPresenter(
    override val activity: PdfReadersActivity
) : CommonPdfLifecycleImp(activity), IBottomBarAnnotationCallback, PhotoSourceListener,
    InkDrawCallbacks, ReaderInkMenuView.InkMenuCallback {

    /**
     * Tool chosen on the bottom bar, None when no tool is active. Its getter and setter take the
     * instance lock, the same lock isAnnotating holds.
     */
    @get:Synchronized
    @set:Synchronized
    var annotationMode: IBottomBarAnnotationCallback.AnnotationMode = IBottomBarAnnotationCallback.AnnotationMode.None

    /**
     * Built on first access. Even a call that only reads isShowing, as handleBackPressed does,
     * constructs the panel. All three panels share the activity's fragment manager and report back
     * to this presenter.
     */
    private val markupSettingView: PdfMarkupSetting by lazy {
        PdfMarkupSetting(activity, null, 0, activity.supportFragmentManager, this)
    }

    private val freeTextSettingView: PdfFreeTextSetting by lazy {
        PdfFreeTextSetting(activity, null, 0, activity.supportFragmentManager, this)
    }

    private val shapeSettingView: PdfShapeSetting by lazy {
        PdfShapeSetting(activity, null, 0, activity.supportFragmentManager, this)
    }

    /**
     * Cached references to the reader's own attribute objects, filled only by syncAnnotAttrs.
     * Until it runs they stay null, and the ?. writes in onBasicAnnotAttrsChange do nothing.
     */
    var highlightAttr: CPDFHighlightAttr? = null
        private set
    var strikeoutAttr: CPDFStrikeoutAttr? = null
        private set
    var underlineAttr: CPDFUnderlineAttr? = null
        private set
    var squigglyAttr: CPDFSquigglyAttr? = null
        private set
    var inkAttr: CPDFInkAttr? = null
        private set
    /**
     * Same caching for the shape and free-text attributes; only syncAnnotAttrs fills them and
     * onBasicAnnotAttrsChange writes into them.
     */
    private var squareAttr: CPDFSquareAttr? = null
    private var lineAttr: CPDFLineAttr? = null
    private var circleAttr: CPDFCircleAttr? = null
    private var freetextAttr: CPDFFreetextAttr? = null

    /**
     * Receives the disabled-item type after an attribute change, unless the caller passes an
     * explicit false for needChangeThickMenuOrColor.
     */
    private var attrChangedListener: ((ListenAttrChangedType) -> Unit)? = null

    /**
     * Holds the popup opened by showModePopup. exitAnnotationMode releases and clears it, and
     * handleBackPressed checks it before letting back go through.
     */
    var popupManager: ReaderAnnotAttrsPopuManager? = null
        private set

    /**
     * Destination file for a photo. It is set in onTakeOrPickPhoto before the camera or picker
     * starts and read again when onActivityResult comes back.
     */
    private var imagePath: String? = null

    /** Places the saved photo as a stamp once the image file has content. */
    private suspend fun afterSaveBitmap() {
        // Reads the path once; a null path means no photo flow was started.
        val path = imagePath ?: return
        // A missing or still-empty file means neither the camera nor the copy wrote anything, so
        // no stamp is armed.
        if (!File(path).exists()) {
            return
        }
        // Length 0 covers the case where the path was prepared up front in onTakeOrPickPhoto but
        // never filled, for example after a cancelled camera.
        if (File(path).length() <= 0L) {
            return
        }
        // The caller runs on the IO dispatcher, so the view and bar changes are switched to the
        // main thread here.
        withContext(Dispatchers.Main) {
            activity.pdfView?.let { pdfView ->
                pdfView.touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
                pdfView.currentFocusedType = CPDFAnnotation.Type.STAMP
                pdfView.readerAttribute?.annotAttribute?.stampAttr?.setImagePath(imagePath, false)
            }
            // Bars stay locked and the bottom bar's mode is cleared with false while the stamp
            // waits to be placed, the same pair the cancel event runs.
            activity.setBarsLocked(true)
            activity.bottomBar.clearAnnotationMode(false)
        }
    }

    /**
     * Syncs style values in one of two directions, chosen by ReaderPreferences.isFirstInitAttr. On
     * the first run it pushes AnnotDefaultConfig's defaults into the reader's attribute objects;
     * on every later run it copies the reader's current values back into AnnotDefaultConfig.
     * Either way it caches each attribute object in this presenter's fields. With no reader view
     * or attribute holder, nothing is synced or cached, but the magnifier flags at the end are
     * still set.
     */
    private fun syncAnnotAttrs() {
        val annotAttrs = activity.pdfView?.readerAttribute?.annotAttribute
        if (annotAttrs != null) {
            // The flag is cleared at the end of this branch, so the defaults overwrite the
            // reader's values once and every later call goes the other way.
            if (ReaderPreferences.isFirstInitAttr) {
                annotAttrs.highlightAttr?.let {
                    highlightAttr = it
                    it.alpha = AnnotDefaultConfig.highlightColorData.alpha
                    it.color = AnnotDefaultConfig.highlightColorData.color
                }
                annotAttrs.strikeoutAttr?.let {
                    strikeoutAttr = it
                    it.alpha = AnnotDefaultConfig.strikeoutColorData.alpha
                    it.color = AnnotDefaultConfig.strikeoutColorData.color
                }
                annotAttrs.underlineAttr?.let {
                    underlineAttr = it
                    it.alpha = AnnotDefaultConfig.underlineColorData.alpha
                    it.color = AnnotDefaultConfig.underlineColorData.color
                }
                annotAttrs.squigglyAttr?.let {
                    squigglyAttr = it
                    it.alpha = AnnotDefaultConfig.squigglyColorData.alpha
                    it.color = AnnotDefaultConfig.squigglyColorData.color
                }
                // The ink menu's swatch gets color and alpha merged by withAlpha, so it shows the
                // pen's transparency as well as its hue.
                annotAttrs.inkAttr?.let {
                    inkAttr = it
                    activity.getInkMenu().setSettingColor(
                        AnnotDefaultConfig.withAlpha(
                            AnnotDefaultConfig.inkColorData.color,
                            AnnotDefaultConfig.inkColorData.alpha
                        )
                    )
                    it.alpha = AnnotDefaultConfig.inkColorData.alpha
                    it.color = AnnotDefaultConfig.inkColorData.color
                    // Pen width is an Int in the defaults and a Float on the attribute, hence
                    // toFloat here and toInt in the other branch.
                    it.borderWidth = AnnotDefaultConfig.defaultPenWidth.toFloat()
                }
                annotAttrs.squareAttr?.let {
                    squareAttr = it
                    it.borderAlpha = AnnotDefaultConfig.squareLineColorData.alpha
                    it.borderWidth = AnnotDefaultConfig.squareLineWidth
                    it.borderColor = AnnotDefaultConfig.squareLineColorData.color
                    it.fillAlpha = AnnotDefaultConfig.squareFillColorData.alpha
                    it.fillColor = AnnotDefaultConfig.squareFillColorData.color
                    // Border width is written both on the attribute and inside its border style so
                    // the two match. On first init the style starts solid whatever the dash
                    // pattern holds.
                    val style = CPDFBorderStyle()
                    style.borderWidth = AnnotDefaultConfig.squareLineWidth
                    style.dashArr = AnnotDefaultConfig.squareDashPattern
                    style.style = CPDFBorderStyle.Style.Border_Solid
                    it.borderStyle = style
                }
                annotAttrs.circleAttr?.let {
                    circleAttr = it
                    it.borderAlpha = AnnotDefaultConfig.circleLineColorData.alpha
                    it.borderWidth = AnnotDefaultConfig.circleLineWidth
                    it.borderColor = AnnotDefaultConfig.circleLineColorData.color
                    it.fillAlpha = AnnotDefaultConfig.circleFillColorData.alpha
                    it.fillColor = AnnotDefaultConfig.circleFillColorData.color
                    val style = CPDFBorderStyle()
                    style.borderWidth = AnnotDefaultConfig.circleLineWidth
                    style.dashArr = AnnotDefaultConfig.circleDashPattern
                    style.style = CPDFBorderStyle.Style.Border_Solid
                    it.borderStyle = style
                }
                annotAttrs.lineAttr?.let {
                    lineAttr = it
                    it.borderColor = AnnotDefaultConfig.lineColorData.color
                    it.borderAlpha = AnnotDefaultConfig.lineColorData.alpha
                    it.borderWidth = AnnotDefaultConfig.defaultLineWidth
                    // A line's fill copies its border color; the other branch keeps the same
                    // pairing.
                    it.fillColor = AnnotDefaultConfig.lineColorData.color
                    it.fillAlpha = AnnotDefaultConfig.defaultAlpha
                    // Head and tail come from the stored defaults. onBasicAnnotAttrsChange later
                    // forces both to LINETYPE_NONE when the shape type is LINE.
                    it.setLineType(AnnotDefaultConfig.lineHeadType, AnnotDefaultConfig.lineTailType)
                    it.borderStyle = CPDFBorderStyle().apply {
                        borderWidth = AnnotDefaultConfig.defaultLineWidth
                        dashArr = AnnotDefaultConfig.lineDashPattern
                        style = CPDFBorderStyle.Style.Border_Solid
                    }
                }
                annotAttrs.freetextAttr?.let {
                    freetextAttr = it
                    // The font name is rebuilt from the family plus the bold and italic flags. If
                    // getFontType returns null or obtainFontName finds no match, the text
                    // attribute is left as it was, but the alpha below is still applied.
                    CPDFTextAttribute.FontNameHelper.getFontType(AnnotDefaultConfig.defaultFontName)?.let { fontType ->
                        val fontName = CPDFTextAttribute.FontNameHelper.obtainFontName(
                            fontType,
                            AnnotDefaultConfig.freeTextBold,
                            AnnotDefaultConfig.freeTextItalic
                        )
                        if (fontName != null) {
                            val textAttr = CPDFTextAttribute(
                                fontName,
                                AnnotDefaultConfig.freeTextFontSize.toFloat(),
                                AnnotDefaultConfig.freeTextColorData.color
                            )
                            it.textAttribute = textAttr
                        }
                    }
                    it.alpha = AnnotDefaultConfig.freeTextColorData.alpha
                }
                // Cleared only inside the non-null branch, so a call that found no attribute
                // holder leaves the flag set for the next call.
                ReaderPreferences.isFirstInitAttr = false
            } else {
                // Reverse direction: the reader's attribute objects are the source, and
                // AnnotDefaultConfig is updated to match them.
                annotAttrs.highlightAttr?.let {
                    highlightAttr = it
                    AnnotDefaultConfig.highlightColorData.alpha = it.alpha
                    AnnotDefaultConfig.highlightColorData.color = it.color
                }
                annotAttrs.strikeoutAttr?.let {
                    strikeoutAttr = it
                    AnnotDefaultConfig.strikeoutColorData.alpha = it.alpha
                    AnnotDefaultConfig.strikeoutColorData.color = it.color
                }
                annotAttrs.underlineAttr?.let {
                    underlineAttr = it
                    AnnotDefaultConfig.underlineColorData.alpha = it.alpha
                    AnnotDefaultConfig.underlineColorData.color = it.color
                }
                annotAttrs.squigglyAttr?.let {
                    squigglyAttr = it
                    AnnotDefaultConfig.squigglyColorData.alpha = it.alpha
                    AnnotDefaultConfig.squigglyColorData.color = it.color
                }
                annotAttrs.inkAttr?.let {
                    inkAttr = it
                    AnnotDefaultConfig.inkColorData.alpha = it.alpha
                    AnnotDefaultConfig.inkColorData.color = it.color
                    // toInt truncates, so a border width of 2.9f is stored as 2.
                    AnnotDefaultConfig.defaultPenWidth = it.borderWidth.toInt()
                    activity.getInkMenu().setSettingColor(AnnotDefaultConfig.withAlpha(it.color, it.alpha))
                }
                annotAttrs.squareAttr?.let {
                    squareAttr = it
                    AnnotDefaultConfig.squareLineColorData.alpha = it.borderAlpha
                    AnnotDefaultConfig.squareLineWidth = it.borderWidth
                    AnnotDefaultConfig.squareLineColorData.color = it.borderColor
                    AnnotDefaultConfig.squareFillColorData.alpha = it.fillAlpha
                    AnnotDefaultConfig.squareFillColorData.color = it.fillColor
                    // A missing border style falls back to floatArrayOf(8f, 0f), whose second
                    // entry of 0 later selects a solid border in onBasicAnnotAttrsChange.
                    AnnotDefaultConfig.squareDashPattern = it.borderStyle?.dashArr ?: floatArrayOf(8f, 0f)
                }
                annotAttrs.circleAttr?.let {
                    circleAttr = it
                    AnnotDefaultConfig.circleLineColorData.alpha = it.borderAlpha
                    AnnotDefaultConfig.circleLineWidth = it.borderWidth
                    AnnotDefaultConfig.circleLineColorData.color = it.borderColor
                    AnnotDefaultConfig.circleFillColorData.alpha = it.fillAlpha
                    AnnotDefaultConfig.circleFillColorData.color = it.fillColor
                    AnnotDefaultConfig.circleDashPattern = it.borderStyle?.dashArr ?: floatArrayOf(8f, 0f)
                }
                annotAttrs.lineAttr?.let {
                    lineAttr = it
                    AnnotDefaultConfig.lineColorData.alpha = it.borderAlpha
                    AnnotDefaultConfig.defaultLineWidth = it.borderWidth
                    AnnotDefaultConfig.lineColorData.color = it.borderColor
                    // Both ends LINETYPE_NONE marks a plain line, and any arrow end marks ARROW
                    // and saves the ends. A plain line leaves the saved ends untouched, so
                    // switching the shape back to ARROW restores the earlier arrowheads.
                    val defaultShapeType = if (
                        it.headType == CPDFLineAnnotation.LineType.LINETYPE_NONE &&
                        it.tailType == CPDFLineAnnotation.LineType.LINETYPE_NONE
                    ) {
                        ShapeAnnotationType.LINE
                    } else {
                        AnnotDefaultConfig.lineHeadType = it.headType
                        AnnotDefaultConfig.lineTailType = it.tailType
                        ShapeAnnotationType.ARROW
                    }
                    AnnotDefaultConfig.defaultShapeType = defaultShapeType
                    // Keeps the line's fill equal to its border color, and records its fill alpha
                    // as defaultAlpha, 255 if lineAttr were null.
                    lineAttr?.fillColor = lineAttr?.borderColor ?: 0
                    AnnotDefaultConfig.defaultAlpha = lineAttr?.fillAlpha ?: 255
                    AnnotDefaultConfig.lineDashPattern = it.borderStyle?.dashArr ?: floatArrayOf(8f, 0f)
                }
                annotAttrs.freetextAttr?.let {
                    freetextAttr = it
                    AnnotDefaultConfig.freeTextBold =
                        CPDFTextAttribute.FontNameHelper.isBold(it.textAttribute.fontName)
                    AnnotDefaultConfig.freeTextItalic =
                        CPDFTextAttribute.FontNameHelper.isItalic(it.textAttribute.fontName)
                    // Only the family is stored here; bold and italic are kept separately above so
                    // obtainFontName can rebuild the full name later.
                    AnnotDefaultConfig.defaultFontName =
                        CPDFTextAttribute.FontNameHelper.getFontType(it.textAttribute.fontName).name
                    AnnotDefaultConfig.freeTextColorData.color = it.textAttribute.color
                    AnnotDefaultConfig.freeTextColorData.alpha = it.alpha
                    // The font size is truncated to Int, so 12.5f is stored as 12.
                    AnnotDefaultConfig.freeTextFontSize = it.textAttribute.fontSize.toInt()
                }
            }
        }
        // Both magnifier flags are turned on after every call, including the case where no
        // attribute holder was found.
        CPDFLineAnnotImpl.enableZoomShowMagnifier = true
        CPDFLineAnnotAttachHelper.enableShowMagnifier = true
    }

    /**
     * True whenever a tool other than None is selected, read under the same lock as
     * annotationMode's accessors.
     */
    @Synchronized
    fun isAnnotating(): Boolean =
        annotationMode != IBottomBarAnnotationCallback.AnnotationMode.None

    /**
     * Runs when the popup is dismissed. If no tool is selected any more, the remaining annotation
     * UI is torn down through exitAnnotationMode.
     */
    private fun dismissIfIdle() {
        if (!isAnnotating()) {
            exitAnnotationMode()
        }
    }

    /**
     * Hiding goes through the lazy property, so the first call also constructs the panel.
     */
    fun dismissFreeTextSetting() {
        freeTextSettingView.onShow(isShow = false)
    }

    /**
     * Returns true only when nothing annotation-related consumed the back press, meaning no tool
     * is selected and no popup is showing. With a tool selected, open settings panels are hidden
     * and annotation mode is exited, returning false. Otherwise an open popup is dismissed, also
     * returning false.
     */
    fun handleBackPressed(): Boolean {
        if (annotationMode != IBottomBarAnnotationCallback.AnnotationMode.None) {
            // If any panel shows, all three get onShow(false), so this code does not need to know
            // which one is open.
            if (markupSettingView.isShowing || freeTextSettingView.isShowing || shapeSettingView.isShowing) {
                markupSettingView.onShow(isShow = false)
                freeTextSettingView.onShow(isShow = false)
                shapeSettingView.onShow(isShow = false)
            }
            exitAnnotationMode()
            return false
        }
        val popup = popupManager
        if (popup == null || !popup.isAnyShowing()) {
            return true
        }
        popupManager?.dismissAll()
        return false
    }

    /**
     * Tears down the annotation UI. It clears the bottom bar's mode, hides the ink menu, puts the
     * ink helper back into DRAW so a later ink session does not start in eraser mode, and releases
     * and drops the popup manager. It does not reset annotationMode itself.
     */
    fun exitAnnotationMode() {
        activity.bottomBar.clearAnnotationMode(true)
        activity.getInkMenu().dismiss()
        activity.pdfView?.inkDrawHelper?.setMode(IInkDrawCallback.Mode.DRAW)
        popupManager?.release()
        popupManager = null
    }

    /**
     * Opens a popup in only two cases: Link, and Stamp while the stored annotationMode is
     * CustomStamp (take or pick a photo). Every other request, plain Stamp included, only resets
     * defaultMarkerPenType to NULL and returns. Example: onAnnotationModeSelected(CustomStamp)
     * stores the mode first and then calls this with Stamp and isTakePhoto true, so the photo
     * popup opens with option 0 selected.
     */
    fun showModePopup(
        annotationMode: IBottomBarAnnotationCallback.AnnotationMode,
        isTakePhoto: Boolean,
        alignCenter: Boolean = true
    ) {
        var type: PopupWindowType? = null
        when (annotationMode) {
            IBottomBarAnnotationCallback.AnnotationMode.Stamp -> {
                // Compares against the stored property, not the parameter, so a caller must set
                // annotationMode to CustomStamp before calling.
                if (IBottomBarAnnotationCallback.AnnotationMode.CustomStamp == this.annotationMode) {
                    type = PopupWindowType.TAKE_OR_PICK_PHOTO
                } else {
                    AnnotDefaultConfig.defaultMarkerPenType = AnnotDefaultConfig.MarkerPenType.NULL
                }
            }

            IBottomBarAnnotationCallback.AnnotationMode.Link -> {
                type = PopupWindowType.CREATE_LINK_ANNOT
            }

            else -> AnnotDefaultConfig.defaultMarkerPenType = AnnotDefaultConfig.MarkerPenType.NULL
        }
        if (type == null) {
            return
        }
        // A new manager is created for each popup and stored, so back handling and
        // exitAnnotationMode act on the newest one.
        val manager = ReaderAnnotAttrsPopuManager(activity.pdfView)
        popupManager = manager
        manager.showPopup(activity, type) { dismissIfIdle() }
        // Popup contents are configured only after showPopup has run; a null photo popup or link
        // popup skips this step.
        when (annotationMode) {
            IBottomBarAnnotationCallback.AnnotationMode.Stamp -> {
                if (IBottomBarAnnotationCallback.AnnotationMode.CustomStamp == this.annotationMode) {
                    manager.photoPopup?.apply {
                        // Attaches this presenter, which implements PhotoSourceListener, to the
                        // photo popup.
                        attach(this@PdfReadersAnnotationPresenter)
                        if (isTakePhoto) {
                            selectOption(0)
                        }
                    }
                }
            }

            IBottomBarAnnotationCallback.AnnotationMode.Link -> {
                manager.getLinkAnnotPopup()?.apply {
                    // The link popup gets the document's page count, or 0 when the reader view is
                    // null.
                    setPageCount(activity.pdfView?.pageCount ?: 0)
                }
            }

            else -> Unit
        }
    }

    /**
     * Passing null removes the listener, after which onBasicAnnotAttrsChange notifies nobody.
     */
    fun setAttrChangedListener(listener: ((ListenAttrChangedType) -> Unit)?) {
        attrChangedListener = listener
    }

    fun setViewMode(viewMode: CPDFReaderView.ViewMode) {
        activity.pdfView?.viewMode = viewMode
    }

    /**
     * needSelectWord becomes the panel's refreshAnnotation flag and refresh its refreshPageIndex;
     * closing the panel clears the bottom bar's mode with true.
     */
    fun showFreeTextAttr(refresh: Boolean = false, needSelectWord: Boolean, canDraw: Boolean) {
        freeTextSettingView.refreshAnnotation = needSelectWord
        freeTextSettingView.onShow(activity.binding.root, canDraw = canDraw, refreshPageIndex = refresh) {
            activity.bottomBar.clearAnnotationMode(true)
        }
    }

    /**
     * The effect's enum name is persisted in preferences, then applied to the live ink helper.
     */
    override fun onInkEffect(penMode: IInkDrawCallback.Effect) {
        ReaderPreferences.inkPenMode = penMode.name
        activity.pdfView?.inkDrawHelper?.setEffect(penMode)
    }

    /**
     * Maps the mode to a marker pen type, with anything that is not a text markup falling to INK,
     * then shows the ink settings dialog. With hideThicknessSetting true the attributes are synced
     * first, and for Ink the ink menu is shown as well. The dialog's close callback clears the
     * menu's setting selection, drops annotation focus and, for Ink, locks the bars again.
     */
    fun showDrawSettings(
        annotationMode: IBottomBarAnnotationCallback.AnnotationMode,
        hideThicknessSetting: Boolean
    ) {
        AnnotDefaultConfig.defaultMarkerPenType =
            when (annotationMode) {
                IBottomBarAnnotationCallback.AnnotationMode.Highlight -> AnnotDefaultConfig.MarkerPenType.HIGH_LIGHT
                IBottomBarAnnotationCallback.AnnotationMode.Underline -> AnnotDefaultConfig.MarkerPenType.UNDER_LINE
                IBottomBarAnnotationCallback.AnnotationMode.WavyUnderLine -> AnnotDefaultConfig.MarkerPenType.WAVY_UNDER_LINE
                IBottomBarAnnotationCallback.AnnotationMode.Strikethrough -> AnnotDefaultConfig.MarkerPenType.STRIKEOUT
                else -> AnnotDefaultConfig.MarkerPenType.INK
            }
        // The sync runs before the dialog is created, so AnnotDefaultConfig and the cached
        // attributes already hold the reader's current values.
        if (hideThicknessSetting) {
            syncAnnotAttrs()
        }
        InkSettingFragment(this) {
            activity.getInkMenu().clearSettingSelection()
            activity.pdfView?.removeAllAnnotFocus()
            if (annotationMode == IBottomBarAnnotationCallback.AnnotationMode.Ink) {
                activity.setBarsLocked(true)
            }
        }.showDialog(activity.supportFragmentManager, hideThicknessSetting)
        if (annotationMode == IBottomBarAnnotationCallback.AnnotationMode.Ink) {
            if (hideThicknessSetting) {
                activity.getInkMenu().show()
            }
        }
    }

    /**
     * Forwards the interceptor state to the current fragment, if there is one.
     */
    override fun onInterceptorChanged(isInterceptor: Boolean) {
        activity.currentFragment?.updateInterceptorIntroduce(isInterceptor)
    }

    /**
     * Records type as the default marker pen before showing the markup panel. annotation, when
     * given, is handed to the panel, and closing the panel clears the bottom bar's mode with true.
     */
    fun showMarkupAttr(
        refreshPageIndex: Boolean = false,
        type: AnnotDefaultConfig.MarkerPenType,
        needSelectWord: Boolean,
        canDraw: Boolean,
        annotation: CPDFAnnotation? = null
    ) {
        AnnotDefaultConfig.defaultMarkerPenType = type
        markupSettingView.refreshAnnotation = needSelectWord
        markupSettingView.onShow(
            activity.binding.root,
            canDraw = canDraw,
            refreshPageIndex = refreshPageIndex,
            annotation = annotation
        ) {
            activity.bottomBar.clearAnnotationMode(true)
        }
    }

    /**
     * Ink menu actions go straight to the ink helper, and the click is ignored when there is no
     * reader view or helper. Cancel discards the strokes and Done saves them before leaving
     * annotation mode.
     */
    override fun onActionClick(type: ReaderInkMenuView.InkMenuType) {
        val pdfView = activity.pdfView ?: return
        val inkDrawHelper = pdfView.inkDrawHelper ?: return
        when (type) {
            ReaderInkMenuView.InkMenuType.Undo -> inkDrawHelper.onUndo()
            ReaderInkMenuView.InkMenuType.Redo -> inkDrawHelper.onRedo()
            ReaderInkMenuView.InkMenuType.Delete -> inkDrawHelper.onClean()
            ReaderInkMenuView.InkMenuType.Cancel -> {
                inkDrawHelper.onClean()
                exitAnnotationMode()
            }

            ReaderInkMenuView.InkMenuType.Done -> {
                // Saving has to come before exitAnnotationMode, which switches the helper back to
                // DRAW and dismisses the ink menu.
                inkDrawHelper.onSave()
                exitAnnotationMode()
            }

            else -> Unit
        }
    }

    /**
     * Handles a mode change, as opposed to a fresh selection. It stores the mode (null becomes
     * None), clears focus, enters ADD_ANNOT and unlocks the toolbar. Only Shape does more: CIRCLE
     * and SQUARE preferences get their own focus type and everything else draws a LINE. It then
     * reloads the shape type, syncs, and reopens the shape panel with page refresh and word
     * selection on but drawing off.
     */
    override fun onAnnotationModeChanged(mode: IBottomBarAnnotationCallback.AnnotationMode?) {
        annotationMode = mode ?: IBottomBarAnnotationCallback.AnnotationMode.None
        activity.pdfView?.run {
            removeAllAnnotFocus()
            touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
        }
        activity.setToolbarLocked(false)
        if (mode == IBottomBarAnnotationCallback.AnnotationMode.Shape) {
            activity.pdfView?.currentFocusedType = when (ReaderPreferences.shapeAnnotType) {
                ShapeAnnotationType.CIRCLE.name -> CPDFAnnotation.Type.CIRCLE
                ShapeAnnotationType.SQUARE.name -> CPDFAnnotation.Type.SQUARE
                else -> CPDFAnnotation.Type.LINE
            }
            AnnotDefaultConfig.defaultShapeType = AnnotDefaultConfig.loadShapeType()
            syncAnnotAttrs()
            showShapeSettingAttr(true, AnnotDefaultConfig.defaultShapeType, true, false)
        }
    }

    /**
     * Stores type as the default shape before showing, which decides in onBasicAnnotAttrsChange
     * whether edits go to the square, circle or line attribute.
     */
    fun showShapeSettingAttr(
        refreshPageIndex: Boolean = false,
        type: ShapeAnnotationType,
        needSelectWord: Boolean,
        canDraw: Boolean,
        annotation: CPDFAnnotation? = null
    ) {
        AnnotDefaultConfig.defaultShapeType = type
        shapeSettingView.refreshAnnotation = needSelectWord
        shapeSettingView.onShow(
            activity.binding.root,
            canDraw = canDraw,
            refreshPageIndex = refreshPageIndex,
            annotation = annotation
        ) {
            activity.bottomBar.clearAnnotationMode(true)
        }
    }

    /**
     * Runs when a tool is picked on the bottom bar. annotationMode is stored first because
     * showModePopup reads it. The first when picks the reader view's focused annotation type and
     * runs each mode's side effects. For example, WavyUnderLine sets markerPenType to
     * WAVY_UNDER_LINE and focus to SQUIGGLY, and the last when then syncs and opens the markup
     * panel with that pen type. Modes without a branch keep the current focus type.
     */
    override fun onAnnotationModeSelected(mode: IBottomBarAnnotationCallback.AnnotationMode?) {
        annotationMode = mode ?: IBottomBarAnnotationCallback.AnnotationMode.None

        // Fallbacks used when no branch overrides them: Highlight keeps HIGH_LIGHT, and a shape
        // preference outside the listed names keeps SQUARE.
        var markerPenType = AnnotDefaultConfig.MarkerPenType.HIGH_LIGHT
        var shapeAnnotationType = ShapeAnnotationType.SQUARE
        activity.pdfView?.run {
            removeAllAnnotFocus()
            touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
        }
        activity.setToolbarLocked(false)
        activity.pdfView?.currentFocusedType = when (mode) {
            IBottomBarAnnotationCallback.AnnotationMode.Shape -> {
                syncAnnotAttrs()
                // The preference name sets both the shape type handed to the panel and the focus
                // type. ARROW and LINE both draw a LINE annotation and differ only in the ends set
                // later.
                when (ReaderPreferences.shapeAnnotType) {
                    ShapeAnnotationType.CIRCLE.name -> {
                        shapeAnnotationType = ShapeAnnotationType.CIRCLE
                        CPDFAnnotation.Type.CIRCLE
                    }

                    ShapeAnnotationType.ARROW.name -> {
                        shapeAnnotationType = ShapeAnnotationType.ARROW
                        CPDFAnnotation.Type.LINE
                    }

                    ShapeAnnotationType.LINE.name -> {
                        shapeAnnotationType = ShapeAnnotationType.LINE
                        CPDFAnnotation.Type.LINE
                    }

                    else -> CPDFAnnotation.Type.SQUARE
                }
            }

            IBottomBarAnnotationCallback.AnnotationMode.Highlight -> CPDFAnnotation.Type.HIGHLIGHT
            IBottomBarAnnotationCallback.AnnotationMode.Underline -> {
                markerPenType = AnnotDefaultConfig.MarkerPenType.UNDER_LINE
                CPDFAnnotation.Type.UNDERLINE
            }

            IBottomBarAnnotationCallback.AnnotationMode.WavyUnderLine -> {
                markerPenType = AnnotDefaultConfig.MarkerPenType.WAVY_UNDER_LINE
                CPDFAnnotation.Type.SQUIGGLY
            }

            IBottomBarAnnotationCallback.AnnotationMode.Strikethrough -> {
                markerPenType = AnnotDefaultConfig.MarkerPenType.STRIKEOUT
                CPDFAnnotation.Type.STRIKEOUT
            }

            // Ink shows the floating ink menu and locks the bars while drawing; onAnnotationExit
            // turns ink mode off again.
            IBottomBarAnnotationCallback.AnnotationMode.Ink -> {
                DimensionUtils.setInkMode(activity, true)
                activity.getInkMenu().show()
                activity.setBarsLocked(true)
                CPDFAnnotation.Type.INK
            }

            IBottomBarAnnotationCallback.AnnotationMode.FreeText -> {
                syncAnnotAttrs()
                // The free-text panel opens with drawing enabled and with no page refresh or word
                // selection.
                showFreeTextAttr(false, false, true)
                CPDFAnnotation.Type.FREETEXT
            }

            IBottomBarAnnotationCallback.AnnotationMode.Signature -> {
                // Signature, stamp, voice, image and link tools each log a button event before
                // acting.
                FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerSig)
                // Signatures and stamps are picked on a separate screen, and the choice comes back
                // through onMessageEvent.
                activity.startActivity(Intent(activity, SignatureAnnotActivity::class.java))
                CPDFAnnotation.Type.STAMP
            }

            IBottomBarAnnotationCallback.AnnotationMode.Stamp -> {
                FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerCustomStamp)
                activity.startActivity(Intent(activity, StampAnnotActivity::class.java))
                CPDFAnnotation.Type.STAMP
            }

            IBottomBarAnnotationCallback.AnnotationMode.Voice -> {
                FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerAudios)
                CPDFAnnotation.Type.SOUND
            }

            IBottomBarAnnotationCallback.AnnotationMode.CustomStamp -> {
                FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerImages)
                // Opens the take-or-pick photo popup with the camera option selected. This relies
                // on annotationMode having been set to CustomStamp above.
                showModePopup(IBottomBarAnnotationCallback.AnnotationMode.Stamp, true, false)
                CPDFAnnotation.Type.STAMP
            }

            IBottomBarAnnotationCallback.AnnotationMode.Link -> {
                FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerLink)
                CPDFAnnotation.Type.LINK
            }

            IBottomBarAnnotationCallback.AnnotationMode.Note -> CPDFAnnotation.Type.TEXT
            else -> activity.pdfView?.currentFocusedType
        }

        // Overrides the STAMP focus just chosen, so the page browses instead of placing anything
        // while the other screen is open. onMessageEvent re-enters ADD_ANNOT with STAMP once the
        // chosen stamp or signature arrives.
        if (
            mode == IBottomBarAnnotationCallback.AnnotationMode.Signature ||
            mode == IBottomBarAnnotationCallback.AnnotationMode.Stamp
        ) {
            activity.pdfView?.run {
                touchMode = CPDFReaderView.TouchMode.BROWSE
                currentFocusedType = CPDFAnnotation.Type.UNKNOWN
            }
        }

        // Settings panels open only after the focus type is set. The shape panel opens with
        // drawing enabled and with no page refresh or word selection.
        when (mode) {
            IBottomBarAnnotationCallback.AnnotationMode.Shape -> {
                syncAnnotAttrs()
                showShapeSettingAttr(false, shapeAnnotationType, false, true)
            }

            IBottomBarAnnotationCallback.AnnotationMode.Highlight,
            IBottomBarAnnotationCallback.AnnotationMode.Underline,
            IBottomBarAnnotationCallback.AnnotationMode.WavyUnderLine,
            IBottomBarAnnotationCallback.AnnotationMode.Strikethrough -> {
                syncAnnotAttrs()
                showMarkupAttr(type = markerPenType, needSelectWord = false, canDraw = true)
            }

            else -> Unit
        }
    }

    /**
     * Leaves the current tool. For Ink, unsaved strokes are cleaned and the ink menu hidden. The
     * view then returns to browsing with no focus, the mode becomes None, ink mode is turned off,
     * and the system bars are hidden again when the fullscreen preference is on.
     */
    override fun onAnnotationExit() {
        activity.pdfView?.let {
            when (annotationMode) {
                IBottomBarAnnotationCallback.AnnotationMode.Ink -> {
                    it.inkDrawHelper?.onClean()
                }

                else -> Unit
            }
        }
        if (annotationMode == IBottomBarAnnotationCallback.AnnotationMode.Ink) {
            activity.getInkMenu().dismiss()
        }
        activity.pdfView?.run {
            touchMode = CPDFReaderView.TouchMode.BROWSE
            currentFocusedType = CPDFAnnotation.Type.UNKNOWN
            removeAllAnnotFocus()
        }
        // Reset only after the Ink checks above, which need the old mode.
        annotationMode = IBottomBarAnnotationCallback.AnnotationMode.None
        DimensionUtils.setInkMode(activity, false)
        if (ReaderPreferences.isFullscreen) {
            activity.hideSystemBars()
        }
    }

    /**
     * Opens the ink settings through showDrawSettings(Ink, true), which syncs the attributes and
     * shows the ink menu.
     */
    override fun onSettingChanged(isActive: Boolean) {
        showDrawSettings(IBottomBarAnnotationCallback.AnnotationMode.Ink, true)
    }

    /**
     * Turning erase on opens a width dialog seeded with the ink attribute's erase width, or 20f
     * when none is available, and writes the picked width back. The helper then switches to ERASE,
     * or back to DRAW when erase is off.
     */
    override fun onEraseChanged(eraseOff: Boolean) {
        if (!eraseOff) {
            EraseChangeFragment(
                activity.pdfView?.readerAttribute?.annotAttribute?.inkAttr?.eraseWidth ?: 20f
            ) {
                activity.pdfView?.readerAttribute?.annotAttribute?.inkAttr?.setEraseWidth(it)
            }.show(activity.supportFragmentManager)
        }
        activity.pdfView?.inkDrawHelper?.setMode(
            if (eraseOff) IInkDrawCallback.Mode.DRAW else IInkDrawCallback.Mode.ERASE
        )
    }

    /**
     * Unregisters from the event bus joined in onStarted and drops the popup manager and any
     * pending photo path.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        popupManager = null
        imagePath = null
    }

    /**
     * Event-bus subscriber that ignores events once the activity is no longer alive, then
     * dispatches on the event's tag string.
     */
    @EventSubscriber
    fun onMessageEvent(event: MessageEvent<*>) {
        if (!ActivityStack.isAlive(activity)) {
            return
        }
        when (event.tag) {
            "Stamp annotation related attribute setting" -> {
                // A missing or wrongly typed bean is treated as a cancelled pick and exits
                // annotation mode.
                val stampBean = event.data as? StampAnnotationBean
                if (stampBean == null) {
                    exitAnnotationMode()
                    return
                }
                // The view is put into stamp placement before the stamp content is chosen below.
                val pdfView = activity.pdfView ?: return
                pdfView.touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
                pdfView.currentFocusedType = CPDFAnnotation.Type.STAMP
                val annotAttrs = pdfView.readerAttribute?.annotAttribute ?: return
                when (stampBean.stampType) {
                    StampAnnotationBean.StampType.Standard -> {
                        // The stored resource name is turned into a standard stamp enum by
                        // str2Enum.
                        annotAttrs.stampAttr?.setStandardStamp(
                            CPDFStampAnnotation.StandardStamp.str2Enum(stampBean.resName)
                        )
                    }

                    StampAnnotationBean.StampType.Text -> {
                        // A text stamp needs its config; when the config is null no stamp content
                        // is set.
                        stampBean.textStampConfig?.let {
                            annotAttrs.stampAttr?.setTextStamp(
                                CPDFStampAnnotation.TextStamp(
                                    it.content, it.dateStr, it.shapeId, it.colorId
                                )
                            )
                        }
                    }

                    else -> {
                        // Any other stamp type treats resName as an image path.
                        annotAttrs.stampAttr?.setImagePath(stampBean.resName, false)
                    }
                }
            }

            "Signature annotation related attribute setting" -> {
                // The signature data must be a String path; anything else is ignored without
                // touching the view.
                if (event.data !is String) {
                    return
                }
                val pdfView = activity.pdfView ?: return
                pdfView.touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
                pdfView.currentFocusedType = CPDFAnnotation.Type.STAMP
                pdfView.readerAttribute?.annotAttribute?.stampAttr?.setImagePath(event.data as String, true)
            }

            "Document annotation cancel" -> {
                // Cancel clears the bottom bar's mode with false and locks the bars, the same pair
                // afterSaveBitmap runs.
                activity.bottomBar.clearAnnotationMode(false)
                activity.setBarsLocked(true)
            }
        }
    }

    /**
     * Starts the photo flow. The view returns to browsing, a picture cache file is prepared and
     * its path stored for onActivityResult, and then source picks the intent. Sources 4096 and
     * 4112 both open the picker under request code 4096, and any value other than those and -1
     * clears the bottom bar's mode instead.
     */
    override fun onTakeOrPickPhoto(source: Int) {
        activity.pdfView?.run {
            touchMode = CPDFReaderView.TouchMode.BROWSE
            currentFocusedType = CPDFAnnotation.Type.UNKNOWN
        }
        // canonicalPath gives the resolved path that both the camera intent and the later copy
        // use.
        val filePath = StoragePaths.getInstance().getPictureCacheFile(context).canonicalPath
        FileUtilsExtension.createFileOrDirectory(File(filePath), true)
        imagePath = filePath
        when (source) {
            // The popup's camera option sends -1; the camera's result comes back under 4112.
            4096, 4112 -> IntentHelper.pickImage(activity, 4096)
            -1 -> IntentHelper.openTakePicture(activity, filePath, 4112)
            else -> activity.bottomBar.clearAnnotationMode(false)
        }
    }

    /**
     * Applies an edited style from AnnotDefaultConfig to the cached attribute of the current tool.
     * With isChange false the writes are skipped, but the bottom bar still refreshes and the
     * listener may still be called. Shape writes every style field and also sets the focus type,
     * while markup tools apply only the field that defaultSetType names.
     */
    override fun onBasicAnnotAttrsChange(
        isChange: Boolean,
        needChangeThickMenuOrColor: Boolean?,
        disableType: ListenAttrChangedType
    ) {
        if (isChange) {
            when (annotationMode) {
                IBottomBarAnnotationCallback.AnnotationMode.Shape -> {
                    // The shape type picks both which cached attribute is updated and the focus
                    // type returned; ARROW and LINE share the line attribute.
                    activity.pdfView?.currentFocusedType = when (AnnotDefaultConfig.defaultShapeType) {
                        ShapeAnnotationType.SQUARE -> {
                            squareAttr?.borderColor = AnnotDefaultConfig.squareLineColorData.color
                            squareAttr?.setBorderAlpha(AnnotDefaultConfig.squareLineColorData.alpha)
                            squareAttr?.fillColor = AnnotDefaultConfig.squareFillColorData.color
                            squareAttr?.fillAlpha = AnnotDefaultConfig.squareFillColorData.alpha
                            squareAttr?.setBorderWidth(AnnotDefaultConfig.squareLineWidth)
                            CPDFBorderStyle().apply {
                                borderWidth = AnnotDefaultConfig.squareLineWidth
                                dashArr = AnnotDefaultConfig.squareDashPattern
                                // Dash entry 1 equal to 0 means no gap, so the border is solid:
                                // floatArrayOf(8f, 0f) gives solid and floatArrayOf(8f, 4f) gives
                                // dashed. Reading index 1 requires the pattern to have at least
                                // two entries.
                                style = if (
                                    AnnotDefaultConfig.squareDashPattern[1] == 0f
                                ) {
                                    CPDFBorderStyle.Style.Border_Solid
                                } else {
                                    CPDFBorderStyle.Style.Border_Dashed
                                }
                            }.also {
                                // The new style is set only when the attribute already has one, so
                                // a null style stays null.
                                if (squareAttr?.borderStyle != null) {
                                    squareAttr?.setBorderStyle(it)
                                }
                            }
                            CPDFAnnotation.Type.SQUARE
                        }

                        ShapeAnnotationType.CIRCLE -> {
                            circleAttr?.borderColor = AnnotDefaultConfig.circleLineColorData.color
                            circleAttr?.setBorderAlpha(AnnotDefaultConfig.circleLineColorData.alpha)
                            circleAttr?.fillColor = AnnotDefaultConfig.circleFillColorData.color
                            circleAttr?.setBorderWidth(AnnotDefaultConfig.circleLineWidth)
                            circleAttr?.fillAlpha = AnnotDefaultConfig.circleFillColorData.alpha
                            CPDFBorderStyle().apply {
                                borderWidth = AnnotDefaultConfig.circleLineWidth
                                dashArr = AnnotDefaultConfig.circleDashPattern
                                style = if (
                                    AnnotDefaultConfig.circleDashPattern[1] == 0f
                                ) {
                                    CPDFBorderStyle.Style.Border_Solid
                                } else {
                                    CPDFBorderStyle.Style.Border_Dashed
                                }
                            }.also {
                                if (circleAttr?.borderStyle != null) {
                                    circleAttr?.setBorderStyle(it)
                                }
                            }
                            CPDFAnnotation.Type.CIRCLE
                        }

                        else -> {
                            lineAttr?.borderColor = AnnotDefaultConfig.lineColorData.color
                            lineAttr?.setBorderAlpha(AnnotDefaultConfig.lineColorData.alpha)
                            lineAttr?.setBorderWidth(AnnotDefaultConfig.defaultLineWidth)
                            lineAttr?.fillColor = AnnotDefaultConfig.lineColorData.color
                            lineAttr?.fillAlpha = AnnotDefaultConfig.defaultAlpha
                            // LINE forces both ends to LINETYPE_NONE, while ARROW uses the head
                            // and tail saved in AnnotDefaultConfig.
                            lineAttr?.setLineType(
                                if (AnnotDefaultConfig.defaultShapeType == ShapeAnnotationType.ARROW) {
                                    AnnotDefaultConfig.lineHeadType
                                } else {
                                    CPDFLineAnnotation.LineType.LINETYPE_NONE
                                },
                                if (AnnotDefaultConfig.defaultShapeType == ShapeAnnotationType.ARROW) {
                                    AnnotDefaultConfig.lineTailType
                                } else {
                                    CPDFLineAnnotation.LineType.LINETYPE_NONE
                                }
                            )
                            CPDFBorderStyle().apply {
                                borderWidth = AnnotDefaultConfig.defaultLineWidth
                                dashArr = AnnotDefaultConfig.lineDashPattern
                                style = if (
                                    AnnotDefaultConfig.lineDashPattern[1] == 0f
                                ) {
                                    CPDFBorderStyle.Style.Border_Solid
                                } else {
                                    CPDFBorderStyle.Style.Border_Dashed
                                }
                            }.also {
                                if (lineAttr?.borderStyle != null) {
                                    lineAttr?.borderStyle = it
                                }
                            }
                            CPDFAnnotation.Type.LINE
                        }
                    }
                }

                IBottomBarAnnotationCallback.AnnotationMode.Highlight -> {
                    // defaultSetType says which control changed: Color writes only the color,
                    // Alpha only the alpha, and other set types leave the attribute untouched.
                    when (AnnotDefaultConfig.defaultSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            highlightAttr?.color = AnnotDefaultConfig.highlightColorData.color
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            highlightAttr?.setAlpha(AnnotDefaultConfig.highlightColorData.alpha)
                        }

                        else -> Unit
                    }
                }

                IBottomBarAnnotationCallback.AnnotationMode.Underline -> {
                    when (AnnotDefaultConfig.defaultSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            underlineAttr?.color = AnnotDefaultConfig.underlineColorData.color
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            underlineAttr?.setAlpha(AnnotDefaultConfig.underlineColorData.alpha)
                        }

                        else -> Unit
                    }
                }

                IBottomBarAnnotationCallback.AnnotationMode.WavyUnderLine -> {
                    when (AnnotDefaultConfig.defaultSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            squigglyAttr?.color = AnnotDefaultConfig.squigglyColorData.color
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            squigglyAttr?.setAlpha(AnnotDefaultConfig.squigglyColorData.alpha)
                        }

                        else -> Unit
                    }
                }

                IBottomBarAnnotationCallback.AnnotationMode.Strikethrough -> {
                    when (AnnotDefaultConfig.defaultSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            strikeoutAttr?.color = AnnotDefaultConfig.strikeoutColorData.color
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            strikeoutAttr?.setAlpha(AnnotDefaultConfig.strikeoutColorData.alpha)
                        }

                        else -> Unit
                    }
                }

                // For ink, color and alpha changes also repaint the ink menu swatch with both
                // merged; PenSize converts the Int default into the Float width.
                IBottomBarAnnotationCallback.AnnotationMode.Ink -> {
                    when (AnnotDefaultConfig.defaultSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            inkAttr?.color = AnnotDefaultConfig.inkColorData.color
                            activity.getInkMenu().setSettingColor(
                                AnnotDefaultConfig.withAlpha(
                                    AnnotDefaultConfig.inkColorData.color,
                                    AnnotDefaultConfig.inkColorData.alpha
                                )
                            )
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            inkAttr?.setAlpha(AnnotDefaultConfig.inkColorData.alpha)
                            activity.getInkMenu().setSettingColor(
                                AnnotDefaultConfig.withAlpha(
                                    AnnotDefaultConfig.inkColorData.color,
                                    AnnotDefaultConfig.inkColorData.alpha
                                )
                            )
                        }

                        AnnotDefaultConfig.SetType.PenSize -> {
                            inkAttr?.setBorderWidth(AnnotDefaultConfig.defaultPenWidth.toFloat())
                        }

                        else -> Unit
                    }
                }

                IBottomBarAnnotationCallback.AnnotationMode.FreeText -> {
                    // Same rebuild as in syncAnnotAttrs: an unknown font family or a missing bold
                    // or italic variant keeps the old text attribute, while the alpha is still
                    // updated.
                    CPDFTextAttribute.FontNameHelper.getFontType(AnnotDefaultConfig.defaultFontName)?.let {
                        val fontName = CPDFTextAttribute.FontNameHelper.obtainFontName(
                            it,
                            AnnotDefaultConfig.freeTextBold,
                            AnnotDefaultConfig.freeTextItalic
                        )
                        if (fontName != null) {
                            freetextAttr?.textAttribute = CPDFTextAttribute(
                                fontName,
                                AnnotDefaultConfig.freeTextFontSize.toFloat(),
                                AnnotDefaultConfig.freeTextColorData.color
                            )
                        }
                    }
                    freetextAttr?.alpha = AnnotDefaultConfig.freeTextColorData.alpha
                }

                else -> Unit
            }
        }
        // Runs even when isChange is false.
        activity.bottomBar.refreshAdapter()
        // null counts as yes, so only an explicit false keeps the listener from being called.
        if (needChangeThickMenuOrColor == null || needChangeThickMenuOrColor) {
            attrChangedListener?.invoke(disableType)
        }
    }

    /**
     * Lets callers trigger syncAnnotAttrs.
     */
    override fun onSyncAttrs() {
        syncAnnotAttrs()
    }

    /**
     * Registration here pairs with the unregister in onDestroy; events posted before registration
     * are not delivered to this non-sticky subscriber.
     */
    override fun onStarted() {
        super.onStarted()
        EventBusHelper.register(this)
    }

    /**
     * Handles the picker (4096) and camera (4112) results on the IO dispatcher and ignores other
     * request codes. resultCode is not read, so afterSaveBitmap's file checks decide whether a
     * stamp is armed.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            if (requestCode == 4096 || requestCode == 4112) {
                // A picked picture is copied into the file the camera would have written.
                val uri = data?.data
                // The copy runs only for a picker result that carries a uri; a camera result has
                // already written into imagePath's file.
                imagePath?.let { File(it) }?.takeIf { requestCode == 4096 && uri != null }
                    ?.let { FileUtilsExtension.copyUriToDir(activity, uri!!, it.parent!!, it.name) }
                // Called for both codes; it returns early unless the file exists and has content.
                afterSaveBitmap()
            }
        }
    }

}
