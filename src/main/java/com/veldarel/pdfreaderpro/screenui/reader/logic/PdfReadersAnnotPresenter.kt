/*
 * Drives annotation editing on the PDF reader screen. Bottom-bar callbacks pick an annotation
 * mode; each mode sets the reader view's touch mode and focused annotation type, then opens the
 * matching settings panel, dialog or activity. syncAnnotAttrs caches the attribute holders exposed
 * by the reader view in fields. On the first sync it pushes the saved defaults in
 * AnnotDefaultConfig into those holders; on later syncs it copies the holders' current values back
 * into AnnotDefaultConfig, and onAttrChanged writes edited defaults onto the cached holders. Exit
 * paths (onAnnotModeExit, exitAnnotMode, back press and the ink menu's Cancel and Done) return the
 * view to browsing and tear down popups, while signature, stamp and photo results arrive later
 * through bus messages or onActivityResult and re-arm the view to add a stamp.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import callback.IAnnotSettingProxy
import callback.IInkSettingProxy
import com.bririzo.core.annotation.CPDFAnnotation
import com.bririzo.core.annotation.CPDFBorderStyle
import com.bririzo.core.annotation.CPDFLineAnnotation
import com.bririzo.core.annotation.CPDFStampAnnotation
import com.bririzo.core.annotation.CPDFTextAttribute
import com.bririzo.core.annotation.CPDFTextAttribute.FontNameHelper
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.base.BaseDialogHelper
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.SignatureAnnotActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.StampAnnotActivity
import com.veldarel.pdfreaderpro.screenui.reader.bean.StampAnnotationBean
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.EraseChangeFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.InkSettingFragment
import com.veldarel.pdfreaderpro.screenui.reader.inter.IBottombarAnnotCallback
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import com.veldarel.pdfreaderpro.screenui.reader.utils.ReaderAnnotAttrsPopuManager
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderInkMenuView
import com.veldarel.pdfreaderpro.screenui.reader.widget.annot.PdfFreeTextSetting
import com.veldarel.pdfreaderpro.screenui.reader.widget.annot.PdfMarkupSetting
import com.veldarel.pdfreaderpro.screenui.reader.widget.annot.PdfShapeSetting
import com.veldarel.pdfreaderpro.utils.ActivityAdFlagHelper
import com.veldarel.pdfreaderpro.utils.FilePathManager
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.PhotoPickUtils
import com.veldarel.pdfreaderpro.utils.firebase.event.EventName
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import unnamed.EventBusHelper as EventBusUtils
import unnamed.MessageEvent
import java.io.File
import kotlin.jvm.Synchronized
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.p0_2
import preferences.AppPreferences

/**
 * Presenter bound to one PdfReadersActivity. It implements the bottom-bar, ink-setting,
 * annotation-setting and ink-menu callbacks, so each of those UI pieces calls back into this
 * single object. onInit registers it with the event bus and onDestroy unregisters it;
 * onMessageEvent handles the keyed messages in between.
 */
class PdfReadersAnnotPresenter(
    private val pdfReadersActivity: PdfReadersActivity,
) : CommonPdfLifecycleImp(pdfReadersActivity),
    IBottombarAnnotCallback,
    IInkSettingProxy,
    IAnnotSettingProxy,
    ReaderInkMenuView.OnMenuClickListener {

    /**
     * Invoked at the end of onAttrChanged with the disabled-attribute type, unless canChangeColor
     * is explicitly false. It is set through setAttrChangedListener, and while it is null no one
     * is told.
     */
    private var attrChangedListener: ((PdfReadersMenuHelper.ListenAttrChangedType) -> Unit)? = null

    /** 'Save bitmap' preset file path */
    private var filePath: String? = null

    /** annot mode, None for no annotation operation */
    @get:Synchronized
    @set:Synchronized
    var annotMode: IBottombarAnnotCallback.AnnotMode = IBottombarAnnotCallback.AnnotMode.None

    /** popup window：each annotation property modification window of the pop-up window management */
    var annotAttrsPopuManager: ReaderAnnotAttrsPopuManager? = null
        /**
         * Only this class creates or clears the manager. showAnnotPopup replaces it, exitAnnotMode
         * releases and nulls it, and onDestroy nulls it.
         */
        private set

    // annotation attribute
    var highlightAttr: p0.e_2? = null
        /**
         * The attribute holders stay null until syncAnnotAttrs runs with a reader view that
         * exposes attributes. Until then, the safe calls in onAttrChanged do nothing for that
         * type.
         */
        private set
    var strikeoutAttr: p0.l_2? = null
        private set
    var underlineAttr: p0.m_2? = null
        private set
    var squigglyAttr: p0.j_2? = null
        private set
    var inkAttr: p0.f_2? = null
        private set
    /**
     * These four holders are private. circleAttr, lineAttr and squareAttr are assigned in both
     * branches of syncAnnotAttrs, but freetextAttr is only assigned in the branch that copies
     * values back into AnnotDefaultConfig.
     */
    private var freetextAttr: p0.d_2? = null
    private var circleAttr: p0.c_2? = null
    private var lineAttr: p0.g_2? = null
    private var squareAttr: p0.i_2? = null


    // Annotation setting window


    private val markupSettingView: PdfMarkupSetting by lazy {
        // Built on first use. handleBackPressed calls isShowing on all three lazy panels, so a
        // back press in annotation mode constructs any panel not yet created. This presenter is
        // handed to each panel as shortcutSettingOptionsProxy.
        PdfMarkupSetting(
            pdfReadersActivity,
            fragmentManager = pdfReadersActivity.supportFragmentManager,
            shortcutSettingOptionsProxy = this
        )
    }

    /**
     * Same construction as the markup panel. It is opened by showFreeTextAttr and closed by
     * hideFreeTextSetting or handleBackPressed.
     */
    private val freeTextSettingView: PdfFreeTextSetting by lazy {
        PdfFreeTextSetting(
            pdfReadersActivity,
            fragmentManager = pdfReadersActivity.supportFragmentManager,
            shortcutSettingOptionsProxy = this
        )
    }

    /**
     * Makes the same toggle call, with no root view and needRefreshAnnot false, that
     * handleBackPressed uses to close the panel, so the current annotation is not refreshed.
     */
    fun hideFreeTextSetting() {
        freeTextSettingView.toggleShow(needRefreshAnnot = false)

    }

    /**
     * Shape panel shared by square, circle, line and arrow. Which one it edits follows
     * AnnotDefaultConfig.shapeAnnotationType, set just before showShapeSettingAttr shows it.
     */
    private val shapeSettingView: PdfShapeSetting by lazy {
        PdfShapeSetting(
            pdfReadersActivity,
            fragmentManager = pdfReadersActivity.supportFragmentManager,
            shortcutSettingOptionsProxy = this
        )
    }

    /**
     * Replaces any earlier listener. Passing null switches off the notification at the end of
     * onAttrChanged.
     */
    fun setAttrChangedListener(listener: ((PdfReadersMenuHelper.ListenAttrChangedType) -> Unit)?) {
        this.attrChangedListener = listener
    }


    // region================= menu =================
    override fun onAnnotModeSelected(annotMode: IBottombarAnnotCallback.AnnotMode?) {
        // A null mode is stored as None, so isAnnotating becomes false. The rest of the method
        // still runs with the null argument, which falls into the else branches and leaves the
        // focused type unchanged.
        this.annotMode = annotMode ?: IBottombarAnnotCallback.AnnotMode.None
        // Every selection first calls p0() on the reader view and switches it to ADD_ANNOT.
        // Signature and Stamp are put back to BROWSE further down.
        val readView = pdfReadersActivity.getReaderView()
        readView?.run {
            p0()
            touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
        }
        // The reading top bar is hidden for every mode, including null. Ink additionally shows the
        // annotation top bar in its branch.
        pdfReadersActivity.showReadTopBar(false)

        // Defaults handed to the panels in the second when. Highlight relies on HIGH_LIGHT, and an
        // unrecognised shape preference relies on SQUARE.
        var currentSetMarkerType = AnnotDefaultConfig.MarkerPenType.HIGH_LIGHT
        var currentSetShapeType = AnnotDefaultConfig.ShapeAnnotationType.SQUARE
        // This when yields the focused annotation type. Several branches also open panels,
        // activities or popups as side effects before yielding it.
        pdfReadersActivity.getReaderView()?.currentFocusedType = when (annotMode) {
            IBottombarAnnotCallback.AnnotMode.Shape -> {
                // Shape syncs here and again in the second when below, so syncAnnotAttrs runs
                // twice for a Shape selection.
                syncAnnotAttrs()
                // The stored preference is compared with enum names. ARROW has no annotation type
                // of its own and focuses LINE, but currentSetShapeType still records ARROW, so the
                // shape panel opens on the arrow choice.
                when (AppPreferences.getShapeType()) {
                    AnnotDefaultConfig.ShapeAnnotationType.CIRCLE.name -> {
                        currentSetShapeType = AnnotDefaultConfig.ShapeAnnotationType.CIRCLE
                        CPDFAnnotation.Type.CIRCLE
                    }

                    AnnotDefaultConfig.ShapeAnnotationType.SQUARE.name -> {
                        currentSetShapeType = AnnotDefaultConfig.ShapeAnnotationType.SQUARE
                        CPDFAnnotation.Type.SQUARE
                    }

                    AnnotDefaultConfig.ShapeAnnotationType.LINE.name -> {
                        currentSetShapeType = AnnotDefaultConfig.ShapeAnnotationType.LINE
                        CPDFAnnotation.Type.LINE
                    }

                    AnnotDefaultConfig.ShapeAnnotationType.ARROW.name -> {
                        currentSetShapeType = AnnotDefaultConfig.ShapeAnnotationType.ARROW
                        CPDFAnnotation.Type.LINE
                    }

                    else -> {
                        CPDFAnnotation.Type.SQUARE
                    }
                }
            }

            // The markup modes do not sync here; they sync once in the second when, just before
            // their panel is shown.
            IBottombarAnnotCallback.AnnotMode.Highlight -> {
                CPDFAnnotation.Type.HIGHLIGHT
            }

            IBottombarAnnotCallback.AnnotMode.Underline -> {
                currentSetMarkerType = AnnotDefaultConfig.MarkerPenType.UNDER_LINE
                CPDFAnnotation.Type.UNDERLINE
            }

            IBottombarAnnotCallback.AnnotMode.WavyUnderLine -> {
                currentSetMarkerType = AnnotDefaultConfig.MarkerPenType.WAVY_UNDER_LINE
                CPDFAnnotation.Type.SQUIGGLY
            }

            IBottombarAnnotCallback.AnnotMode.Strikethrough -> {
                currentSetMarkerType = AnnotDefaultConfig.MarkerPenType.STRIKEOUT
                CPDFAnnotation.Type.STRIKEOUT
            }

            // Free text syncs and opens its panel inline rather than in the second when.
            // fromBottomBar keeps its default of false.
            IBottombarAnnotCallback.AnnotMode.FreeText -> {
                syncAnnotAttrs()
                showFreeTextAttr(needRefreshAnnot = false, isShowTip = true)
                CPDFAnnotation.Type.FREETEXT
            }

            IBottombarAnnotCallback.AnnotMode.Note -> {
                CPDFAnnotation.Type.TEXT
            }

            // Ink allows ads on the activity; onAnnotModeExit sets the flag back to false. The ink
            // menu and annotation top bar are shown immediately.
            IBottombarAnnotCallback.AnnotMode.Ink -> {
                ActivityAdFlagHelper.setCanAdShow(pdfReadersActivity, true)
                pdfReadersActivity.getInkMenuView().show()
                pdfReadersActivity.showAnnotTopBar(true)
                CPDFAnnotation.Type.INK
            }

            // Logs an analytics event and opens the signature activity. The chosen signature path
            // comes back as the "Signature annotation related attribute setting" message in
            // onMessageEvent.
            IBottombarAnnotCallback.AnnotMode.Signature -> {
                FirebaseEventUtils.getInstance().logEvent(EventName.ANNOT_SIGNATURE)
                Intent(pdfReadersActivity, SignatureAnnotActivity::class.java).also {
                    pdfReadersActivity.startActivity(it)
                }
                CPDFAnnotation.Type.STAMP
            }

            IBottombarAnnotCallback.AnnotMode.Voice -> {
                FirebaseEventUtils.getInstance().logEvent(EventName.ANNOT_VOICE)
                CPDFAnnotation.Type.SOUND
            }

            // Opens the stamp picker activity. Its choice returns as a StampAnnotationBean in the
            // "Stamp annotation related attribute setting" message.
            IBottombarAnnotCallback.AnnotMode.Stamp -> {
                FirebaseEventUtils.getInstance().logEvent(EventName.ANNOT_STAMP)
                Intent(pdfReadersActivity, StampAnnotActivity::class.java).also {
                    pdfReadersActivity.startActivity(it)
                }
                CPDFAnnotation.Type.STAMP
            }

            IBottombarAnnotCallback.AnnotMode.Link -> {
                FirebaseEventUtils.getInstance().logEvent(EventName.ANNOT_LINK)
                CPDFAnnotation.Type.LINK
            }

            // this.annotMode was already set to CustomStamp at the top of the method, so
            // showAnnotPopup takes its TAKE_OR_PICK_PHOTO path. With showByBottomMenu true, it
            // preselects item 0.
            IBottombarAnnotCallback.AnnotMode.CustomStamp -> {
                FirebaseEventUtils.getInstance().logEvent(EventName.ANNOT_CUSTOM_STAMP)
                showAnnotPopup(
                    IBottombarAnnotCallback.AnnotMode.Stamp,
                    showByBottomMenu = true,
                    isValidStampType = false
                )
                CPDFAnnotation.Type.STAMP
            }

            else -> pdfReadersActivity.getReaderView()?.currentFocusedType
        }

        // Signature and Stamp override the STAMP type assigned above and leave the view in BROWSE
        // with UNKNOWN focus while their activity is open; onMessageEvent arms ADD_ANNOT and STAMP
        // again when the result arrives. CustomStamp is not listed here, so it keeps ADD_ANNOT and
        // STAMP.
        if (annotMode == IBottombarAnnotCallback.AnnotMode.Signature || annotMode == IBottombarAnnotCallback.AnnotMode.Stamp) {
            pdfReadersActivity.getReaderView()?.run {
                touchMode = CPDFReaderView.TouchMode.BROWSE
                currentFocusedType = CPDFAnnotation.Type.UNKNOWN
            }
        }

        // Panels for shape and markup modes open only after the focused type has been set above.
        when (annotMode) {
            IBottombarAnnotCallback.AnnotMode.Shape -> {
                syncAnnotAttrs()
                showShapeSettingAttr(
                    fromBottomBar = false,
                    currentSetShapeType,
                    needRefreshAnnot = false,
                    isShowTip = true
                )
            }

            // The four markup modes share one panel and differ only by currentSetMarkerType. For
            // example, WavyUnderLine passes WAVY_UNDER_LINE and Highlight passes the initial
            // HIGH_LIGHT.
            IBottombarAnnotCallback.AnnotMode.Highlight, IBottombarAnnotCallback.AnnotMode.Underline, IBottombarAnnotCallback.AnnotMode.WavyUnderLine, IBottombarAnnotCallback.AnnotMode.Strikethrough -> {
                syncAnnotAttrs()
                showMarkupAttr(
                    fromBottomBar = false,
                    currentSetMarkerType,
                    needRefreshAnnot = false,
                    isShowTip = true
                )
            }

            else -> {}
        }
    }

    /**
     * Lighter counterpart of onAnnotModeSelected. It applies the same view reset and top-bar hide,
     * but only Shape gets further handling; any other mode is just stored, and the view keeps its
     * previous focused type in ADD_ANNOT.
     */
    override fun onAnnotModeChanged(annotMode: IBottombarAnnotCallback.AnnotMode?) {
        this.annotMode = annotMode ?: IBottombarAnnotCallback.AnnotMode.None
        val readView = pdfReadersActivity.getReaderView()
        readView?.run {
            p0()
            touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
        }
        pdfReadersActivity.showReadTopBar(false)
        when (annotMode) {
            IBottombarAnnotCallback.AnnotMode.Shape -> {
                pdfReadersActivity.getReaderView()?.currentFocusedType =
                    when (AppPreferences.getShapeType()) {
                        AnnotDefaultConfig.ShapeAnnotationType.CIRCLE.name -> {
                            CPDFAnnotation.Type.CIRCLE
                        }

                        AnnotDefaultConfig.ShapeAnnotationType.SQUARE.name -> {
                            CPDFAnnotation.Type.SQUARE
                        }

                        else -> {
                            CPDFAnnotation.Type.LINE
                        }
                    }
                // The saved shape type is reloaded before syncing. The copy-back branch of
                // syncAnnotAttrs can then replace it with ARROW or LINE from the line holder's
                // ends. Because the argument below is read after the sync, the panel opens on
                // whichever value remains.
                AnnotDefaultConfig.shapeAnnotationType = AnnotDefaultConfig.getSavedShapeType()
                syncAnnotAttrs()
                // From the bottom bar the panel refreshes the current annotation and shows no tip,
                // the opposite of the selection path.
                showShapeSettingAttr(
                    fromBottomBar = true,
                    AnnotDefaultConfig.shapeAnnotationType,
                    needRefreshAnnot = true,
                    isShowTip = false
                )
            }

            else -> {}
        }
    }

    override fun onAnnotModeExit() {
        // annotMode is read here before it is reset to None below, so the Ink cleanup depends on
        // this order.
        when (annotMode) {
            IBottombarAnnotCallback.AnnotMode.Ink -> {
                // For ink, g() is called on the draw helper and the ink menu is hidden. The ink
                // menu's Delete and Cancel actions make the same g() call.
                pdfReadersActivity.getReaderView()?.inkDrawHelper?.g()
                pdfReadersActivity.getInkMenuView().hide()
            }

            else -> {}
        }
        // The view returns to BROWSE with UNKNOWN focus, and p0() runs last, after both have been
        // set.
        pdfReadersActivity.getReaderView()?.run {
            touchMode = CPDFReaderView.TouchMode.BROWSE
            currentFocusedType = CPDFAnnotation.Type.UNKNOWN
            p0()
        }
        annotMode = IBottombarAnnotCallback.AnnotMode.None
        // Reverses the ad flag set when Ink was selected. It runs for every mode, not only Ink.
        ActivityAdFlagHelper.setCanAdShow(pdfReadersActivity, false)
        // With the auto-save preference on, every exit from annotation mode triggers a save of the
        // document.
        if (AppPreferences.isAutoSave()) {
            pdfReadersActivity.autoSave()
        }
    }

    /**
     * With forceChange true the helper switches straight back to DRAW and no dialog is shown. With
     * false, the width dialog opens and the helper switches to ERASE at once, without waiting for
     * the dialog to close.
     */
    override fun onEraseChange(forceChange: Boolean) {
        if (!forceChange) {
            // Reads the current width through the chain of attribute getters. If any link is null,
            // 20f is used so the dialog always starts from a value.
            val lineWidth: Float = pdfReadersActivity.getReaderView()?.readerAttribute?.a()
                ?.f()?.d()
                ?: 20f

            // The callback writes the chosen width back through the same getter chain via k(). If
            // the reader view or any link is null by then, nothing is written.
            val eraseChangeDialog = EraseChangeFragment(lineWidth) { changedLineWidth ->
                pdfReadersActivity.getReaderView()
                    ?.readerAttribute?.a()
                    ?.f()
                    ?.k(changedLineWidth)
            }
            eraseChangeDialog.show(pdfReadersActivity.supportFragmentManager)
        }

        pdfReadersActivity.getReaderView()?.inkDrawHelper?.c(
            if (forceChange) {
                IInkDrawCallback.Mode.DRAW
            } else {
                IInkDrawCallback.Mode.ERASE
            }
        )
    }

    /**
     * Stores the effect's enum name as a preference before applying it to the draw helper, so the
     * saved string matches penMode.name exactly.
     */
    override fun onInkPenModeChanged(penMode: IInkDrawCallback.Effect) {
        AppPreferences.setInkPenMode(penMode.name)
        pdfReadersActivity.getReaderView()?.inkDrawHelper?.a(penMode)
    }

    /**
     * Copies values already held in AnnotDefaultConfig onto the cached holder for the current
     * mode, but only when showTip is true. The bottom bar is refreshed and the listener notified
     * either way.
     */
    override fun onAttrChanged(
        showTip: Boolean,
        canChangeColor: Boolean?,
        disableType: PdfReadersMenuHelper.ListenAttrChangedType
    ) {

        if (showTip) {

            // Apply changes to the current annotation.
            when (this@PdfReadersAnnotPresenter.annotMode) {
                // For shapes, the focused type is reassigned from
                // AnnotDefaultConfig.shapeAnnotationType, so an edit that switches the shape kind
                // also switches what the next tap creates.
                IBottombarAnnotCallback.AnnotMode.Shape -> {
                    pdfReadersActivity.getReaderView()?.run {
                        currentFocusedType =
                            when (AnnotDefaultConfig.shapeAnnotationType) {
                                AnnotDefaultConfig.ShapeAnnotationType.CIRCLE -> {
                                    circleAttr?.o(AnnotDefaultConfig.borderColor_circle)
                                    circleAttr?.n(AnnotDefaultConfig.borderAlpha_circle)
                                    circleAttr?.k(AnnotDefaultConfig.fillColor_circle)
                                    circleAttr?.m(AnnotDefaultConfig.borderWidth_circle)
                                    circleAttr?.j(AnnotDefaultConfig.fillAlpha_circle)
                                    // The second dash entry decides the style. [8f, 0f], the
                                    // fallback used in syncAnnotAttrs, has no gap and gives
                                    // Border_Solid; a gap such as [8f, 4f] gives Border_Dashed.
                                    val cpdfBorderStyle = CPDFBorderStyle().apply {
                                        borderWidth = AnnotDefaultConfig.borderWidth_circle
                                        setDashArr(AnnotDefaultConfig.dashArr_circle)
                                        style = if (AnnotDefaultConfig.dashArr_circle[1] == 0f) {
                                            CPDFBorderStyle.Style.Border_Solid
                                        } else {
                                            CPDFBorderStyle.Style.Border_Dashed
                                        }

                                    }
                                    // The border style is applied only when the holder already
                                    // reports one through c(). With a null holder, the check is
                                    // null as well and nothing is applied.
                                    if (circleAttr?.c() != null) {
                                        circleAttr?.l(cpdfBorderStyle)
                                    }

                                    CPDFAnnotation.Type.CIRCLE
                                }

                                // Same steps as the circle branch, with the square fields. Alpha
                                // is set before width here, which does not change the result
                                // because each setter writes a separate value.
                                AnnotDefaultConfig.ShapeAnnotationType.SQUARE -> {
                                    squareAttr?.o(AnnotDefaultConfig.borderColor_square)
                                    squareAttr?.n(AnnotDefaultConfig.borderAlpha_square)
                                    squareAttr?.k(AnnotDefaultConfig.fillColor_square)
                                    squareAttr?.j(AnnotDefaultConfig.fillAlpha_square)
                                    squareAttr?.m(AnnotDefaultConfig.borderWidth_square)


                                    val pdfBorderStyle = CPDFBorderStyle().apply {
                                        borderWidth = AnnotDefaultConfig.borderWidth_square
                                        setDashArr(AnnotDefaultConfig.dashArr_square)
                                        style = if (AnnotDefaultConfig.dashArr_square[1] == 0f) {
                                            CPDFBorderStyle.Style.Border_Solid
                                        } else {
                                            CPDFBorderStyle.Style.Border_Dashed
                                        }
                                    }
                                    if (squareAttr?.c() != null) {
                                        squareAttr?.l(pdfBorderStyle)

                                    }

                                    CPDFAnnotation.Type.SQUARE
                                }

                                else -> {
                                    // Any type other than CIRCLE or SQUARE, meaning LINE or ARROW,
                                    // ends here and focuses LINE. Both q and o receive
                                    // borderColor_line.
                                    lineAttr?.q(AnnotDefaultConfig.borderColor_line)
                                    lineAttr?.p(AnnotDefaultConfig.borderAlpha_line)
                                    lineAttr?.m(AnnotDefaultConfig.borderWidth_line)
                                    lineAttr?.o(AnnotDefaultConfig.borderColor_line)
                                    lineAttr?.n(AnnotDefaultConfig.fillAlpha_line)

                                    // The saved head and tail types are used only for ARROW. A
                                    // plain LINE gets LINETYPE_NONE at both ends, so switching
                                    // from arrow to line removes both ends.
                                    lineAttr?.r(
                                        if (AnnotDefaultConfig.shapeAnnotationType == AnnotDefaultConfig.ShapeAnnotationType.ARROW) AnnotDefaultConfig.headType_line else CPDFLineAnnotation.LineType.LINETYPE_NONE,
                                        if (AnnotDefaultConfig.shapeAnnotationType == AnnotDefaultConfig.ShapeAnnotationType.ARROW) AnnotDefaultConfig.tailType_line else CPDFLineAnnotation.LineType.LINETYPE_NONE
                                    )

                                    val pdfBorderStyle = CPDFBorderStyle().apply {
                                        borderWidth = AnnotDefaultConfig.borderWidth_line
                                        setDashArr(AnnotDefaultConfig.dashArr_line)
                                        style = if (AnnotDefaultConfig.dashArr_line[1] == 0f) {
                                            CPDFBorderStyle.Style.Border_Solid
                                        } else {
                                            CPDFBorderStyle.Style.Border_Dashed
                                        }
                                    }
                                    // The line holder's border style is checked through a(), not
                                    // through c() as for circle and square.
                                    if (lineAttr?.a() != null) {
                                        lineAttr?.l(pdfBorderStyle)
                                    }

                                    CPDFAnnotation.Type.LINE
                                }
                            }
                    }
                }

                // Only the attribute named by currentSetType is written. For example,
                // SetType.Alpha on Highlight writes alpha_highlight and leaves the color alone;
                // any other set type changes nothing for markup.
                IBottombarAnnotCallback.AnnotMode.Highlight -> {
                    when (AnnotDefaultConfig.currentSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            highlightAttr?.g(AnnotDefaultConfig.color_highlight)
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            highlightAttr?.e(AnnotDefaultConfig.alpha_highlight)
                        }

                        else -> {}
                    }
                }

                IBottombarAnnotCallback.AnnotMode.Underline -> {
                    when (AnnotDefaultConfig.currentSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            underlineAttr?.g(AnnotDefaultConfig.color_underline)
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            underlineAttr?.e(AnnotDefaultConfig.alpha_underline)
                        }

                        else -> {}
                    }
                }

                IBottombarAnnotCallback.AnnotMode.WavyUnderLine -> {
                    when (AnnotDefaultConfig.currentSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            squigglyAttr?.g(AnnotDefaultConfig.color_squiggly)
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            squigglyAttr?.e(AnnotDefaultConfig.alpha_squiggly)
                        }

                        else -> {}
                    }
                }

                IBottombarAnnotCallback.AnnotMode.Strikethrough -> {
                    when (AnnotDefaultConfig.currentSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            strikeoutAttr?.g(AnnotDefaultConfig.color_strikeout)
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            strikeoutAttr?.e(AnnotDefaultConfig.alpha_strikeout)
                        }

                        else -> {}
                    }
                }

                // Ink also accepts PenSize. A color edit is mirrored to the ink menu, but without
                // the opaque alpha mask that syncAnnotAttrs applies.
                IBottombarAnnotCallback.AnnotMode.Ink -> {
                    when (AnnotDefaultConfig.currentSetType) {
                        AnnotDefaultConfig.SetType.Color -> {
                            inkAttr?.j(AnnotDefaultConfig.color_ink)
                            pdfReadersActivity.getInkMenuView().setSettingColor(AnnotDefaultConfig.color_ink)
                        }

                        AnnotDefaultConfig.SetType.Alpha -> {
                            inkAttr?.g(AnnotDefaultConfig.alpha_ink)
                        }

                        AnnotDefaultConfig.SetType.PenSize -> {
                            inkAttr?.i(AnnotDefaultConfig.penSize_ink)
                        }

                        else -> {}
                    }
                }

                // The font name is rebuilt from the saved typeface plus the bold and italic flags.
                // If getFontType or obtainFontName yields null, the text attribute stays as it
                // was, but the alpha below is still applied.
                IBottombarAnnotCallback.AnnotMode.FreeText -> {
                    AnnotDefaultConfig.typeface_freeText
                        .let { FontNameHelper.getFontType(it) }
                        ?.let {
                            FontNameHelper.obtainFontName(
                                it,
                                AnnotDefaultConfig.isBold_freeText,
                                AnnotDefaultConfig.isItalic_freeText
                            )
                        }?.let {
                            freetextAttr?.h(
                                CPDFTextAttribute(
                                    it,
                                    AnnotDefaultConfig.fontSize_freeText,
                                    AnnotDefaultConfig.color_freeText
                                )
                            )
                        }
                    freetextAttr?.f(AnnotDefaultConfig.alpha_freeText)
                }

                else -> {}
            }
        }

        // Refreshed on every call, whether or not showTip was true.
        pdfReadersActivity.getBottomBar().refresh()
        // A null canChangeColor counts as permission, so only an explicit false suppresses the
        // listener.
        if (canChangeColor == null || canChangeColor) {
            attrChangedListener?.invoke(disableType)
        }

    }

    /**
     * The incoming flag is ignored: the ink dialog always opens for Ink with syncing and the tip
     * enabled.
     */
    override fun onShowInkSetting(
        showSettingTip: Boolean,
    ) {
        showInkAttr(IBottombarAnnotCallback.AnnotMode.Ink, true)
    }

    /**
     * Shows the ink setting dialog for the given annotation mode.
     * @param annotMode annotation mode
     * @param showSettingTip Whether the annotation attributes are synchronized and the setting prompt is shown
     */
    fun showInkAttr(
        annotMode: IBottombarAnnotCallback.AnnotMode,
        showSettingTip: Boolean,
    ) {
        // The global marker pen type follows the requested mode, and any unlisted mode falls back
        // to INK.
        when (annotMode) {
            IBottombarAnnotCallback.AnnotMode.Ink -> {
                AnnotDefaultConfig.markerPenType = AnnotDefaultConfig.MarkerPenType.INK
            }

            IBottombarAnnotCallback.AnnotMode.Highlight -> {
                AnnotDefaultConfig.markerPenType = AnnotDefaultConfig.MarkerPenType.HIGH_LIGHT
            }

            IBottombarAnnotCallback.AnnotMode.Underline -> {
                AnnotDefaultConfig.markerPenType = AnnotDefaultConfig.MarkerPenType.UNDER_LINE
            }

            IBottombarAnnotCallback.AnnotMode.WavyUnderLine -> {
                AnnotDefaultConfig.markerPenType = AnnotDefaultConfig.MarkerPenType.WAVY_UNDER_LINE
            }

            IBottombarAnnotCallback.AnnotMode.Strikethrough -> {
                AnnotDefaultConfig.markerPenType = AnnotDefaultConfig.MarkerPenType.STRIKEOUT
            }

            else -> {
                AnnotDefaultConfig.markerPenType = AnnotDefaultConfig.MarkerPenType.INK
            }
        }

        // Attributes are synced only when the tip is requested, so a call with false shows values
        // from the last sync.
        if (showSettingTip) {
            syncAnnotAttrs()
        }
        // The lambda handed to InkSettingFragment refreshes the ink menu, calls p0() on the reader
        // view and, for Ink only, shows the annotation top bar again.
        InkSettingFragment(this) {
            pdfReadersActivity.getInkMenuView().refreshSetting()
            pdfReadersActivity.getReaderView()?.p0()
            if (annotMode == IBottombarAnnotCallback.AnnotMode.Ink) {
                pdfReadersActivity.showAnnotTopBar(true)
            }
        }.show(pdfReadersActivity.supportFragmentManager, showSettingTip)

        // The ink menu is shown after the dialog, and only for Ink with the tip requested.
        if (annotMode == IBottombarAnnotCallback.AnnotMode.Ink && showSettingTip) {
            pdfReadersActivity.getInkMenuView().show()
        }

    }

    /**
     * Forwards the panel visibility to the reader fragment; nothing happens if there is no
     * fragment.
     */
    override fun onSettingShowChanged(showTip: Boolean) {
        val readFragment = pdfReadersActivity.getReaderFragment()
        readFragment?.setSettingShown(showTip)
    }

    /**
     * Public entry point for the interfaces into the private sync below.
     */
    override fun onSyncAnnotAttrs() {
        syncAnnotAttrs()
    }

    /**
     * Base initialisation runs before bus registration, so onMessageEvent cannot be reached before
     * super.onInit completes.
     */
    override fun onInit() {
        super.onInit()
        EventBusUtils.register(this)
    }

    // Generate annotation popup window：take photo or select picture
    override fun onTakeOrPickPhoto(type: Int) {
        // The view returns to BROWSE before the picker opens. afterSaveBitmap sets ADD_ANNOT and
        // STAMP again once an image file with content exists.
        pdfReadersActivity.getReaderView()?.run {
            touchMode = CPDFReaderView.TouchMode.BROWSE
            currentFocusedType = CPDFAnnotation.Type.UNKNOWN
        }

        // A temp file is created and its canonical path remembered in filePath before launching,
        // because afterSaveBitmap reads that field when the result returns. A second call
        // overwrites the stored path.
        val file = FilePathManager.getInstance().getTempImageFile(getContext())
        val canonicalPath = file.canonicalPath
        FileUtilsExtension.createFile(File(canonicalPath), true)
        this@PdfReadersAnnotPresenter.filePath = canonicalPath
        // Type 4096 calls PhotoPickUtils.pickImage and 4112 calls captureImage with canonicalPath.
        // onActivityResult reacts to the same two values as request codes, and any other value
        // only hides the bottom bar.
        when (type) {
            4096 -> {
                PhotoPickUtils.pickImage(pdfReadersActivity, type)
            }

            4112 -> {
                PhotoPickUtils.captureImage(pdfReadersActivity, canonicalPath, type)
            }

            else -> {
                pdfReadersActivity.getBottomBar().setShown(false)
            }
        }

    }


    // endregion

    private fun syncAnnotAttrs() {
        // Synchronize the annotation attributes with the saved default settings
        pdfReadersActivity.getReaderView()?.readerAttribute?.a()?.also { annotAttr ->
            if (AppPreferences.isFirstSyncAnnotAttrs()) {
                // Both branches depend on a stored first-sync flag. On the very first sync, the
                // saved defaults in AnnotDefaultConfig are pushed into each holder the reader view
                // exposes; once the flag is cleared, later calls take the else branch and copy the
                // holders' current values back into AnnotDefaultConfig. Each non-null holder is
                // cached in its field, except free text in this first branch.
                annotAttr.e()?.also {
                    this@PdfReadersAnnotPresenter.highlightAttr = it
                    it.e(AnnotDefaultConfig.alpha_highlight)
                    it.g(AnnotDefaultConfig.color_highlight)
                }
                annotAttr.n()?.also {
                    this@PdfReadersAnnotPresenter.strikeoutAttr = it
                    it.e(AnnotDefaultConfig.alpha_strikeout)
                    it.g(AnnotDefaultConfig.color_strikeout)
                }
                annotAttr.p()?.also {
                    this@PdfReadersAnnotPresenter.underlineAttr = it
                    it.e(AnnotDefaultConfig.alpha_underline)
                    it.g(AnnotDefaultConfig.color_underline)
                }
                annotAttr.l()?.also {
                    this@PdfReadersAnnotPresenter.squigglyAttr = it
                    it.e(AnnotDefaultConfig.alpha_squiggly)
                    it.g(AnnotDefaultConfig.color_squiggly)
                }
                annotAttr.f()?.also {
                    this@PdfReadersAnnotPresenter.inkAttr = it
                    // The ink menu color is forced opaque by OR with 0xff000000, so a saved
                    // 0x00336699 shows as 0xFF336699. The holder itself receives the value
                    // unmasked.
                    pdfReadersActivity.getInkMenuView().setSettingColor(0xff000000.toInt() or AnnotDefaultConfig.color_ink)
                    it.g(AnnotDefaultConfig.alpha_ink)
                    it.j(AnnotDefaultConfig.color_ink)
                    it.i(AnnotDefaultConfig.penSize_ink)
                }
                annotAttr.k()?.also {
                    this@PdfReadersAnnotPresenter.squareAttr = it
                    it.n(AnnotDefaultConfig.borderAlpha_square)
                    it.m(AnnotDefaultConfig.borderWidth_square)
                    it.o(AnnotDefaultConfig.borderColor_square)
                    it.j(AnnotDefaultConfig.fillAlpha_square)
                    it.k(AnnotDefaultConfig.fillColor_square)

                    // On the first sync the border is always solid, whatever dashArr holds;
                    // onAttrChanged instead derives solid or dashed from the gap entry.
                    val cpdfBorderStyle = CPDFBorderStyle().apply {
                        borderWidth = AnnotDefaultConfig.borderWidth_square
                        setDashArr(AnnotDefaultConfig.dashArr_square)
                        style = CPDFBorderStyle.Style.Border_Solid
                    }
                    it.l(cpdfBorderStyle)
                }
                annotAttr.b()?.also {
                    this@PdfReadersAnnotPresenter.circleAttr = it
                    it.n(AnnotDefaultConfig.borderAlpha_circle)
                    it.m(AnnotDefaultConfig.borderWidth_circle)
                    it.o(AnnotDefaultConfig.borderColor_circle)
                    it.j(AnnotDefaultConfig.fillAlpha_circle)
                    it.k(AnnotDefaultConfig.fillColor_circle)
                    val cpdfBorderStyle = CPDFBorderStyle().apply {
                        borderWidth = AnnotDefaultConfig.borderWidth_circle
                        setDashArr(AnnotDefaultConfig.dashArr_circle)
                        style = CPDFBorderStyle.Style.Border_Solid
                    }
                    it.l(cpdfBorderStyle)
                }
                // The saved head and tail types are applied here even when the chosen shape is a
                // plain line, unlike onAttrChanged, which clears them for LINE.
                annotAttr.g()?.also {
                    this@PdfReadersAnnotPresenter.lineAttr = it
                    it.q(AnnotDefaultConfig.borderColor_line)
                    it.p(AnnotDefaultConfig.borderAlpha_line)
                    it.m(AnnotDefaultConfig.borderWidth_line)
                    it.o(AnnotDefaultConfig.borderColor_line)
                    it.n(AnnotDefaultConfig.fillAlpha_line)
                    it.r(
                        AnnotDefaultConfig.headType_line,
                        AnnotDefaultConfig.tailType_line
                    )


                    val cpdfBorderStyle = CPDFBorderStyle().apply {
                        borderWidth = AnnotDefaultConfig.borderWidth_line
                        setDashArr(AnnotDefaultConfig.dashArr_line)
                        style = CPDFBorderStyle.Style.Border_Solid
                    }
                    it.l(cpdfBorderStyle)
                }

                // The text attribute is set only when both font lookups succeed. The alpha below
                // is applied in any case.
                annotAttr.d()?.also {
                    FontNameHelper.getFontType(AnnotDefaultConfig.typeface_freeText)?.also { fontType ->
                        FontNameHelper.obtainFontName(
                            fontType,
                            AnnotDefaultConfig.isBold_freeText,
                            AnnotDefaultConfig.isItalic_freeText
                        )?.also { newFontName ->
                            it.h(
                                CPDFTextAttribute(
                                    newFontName,
                                    AnnotDefaultConfig.fontSize_freeText,
                                    AnnotDefaultConfig.color_freeText
                                )
                            )
                        }
                    }
                    it.f(AnnotDefaultConfig.alpha_freeText)
                }

                // Cleared inside the also block, so if the reader view or its attributes are null
                // the flag stays set, and the next call tries the first sync again.
                AppPreferences.setFirstSyncAnnotAttrs(false)
            } else {   // otherwise, back up the current values as the defaults
                annotAttr.e()?.also {
                    this@PdfReadersAnnotPresenter.highlightAttr = it
                    AnnotDefaultConfig.alpha_highlight = it.a()//Transparency
                    AnnotDefaultConfig.color_highlight = it.b()
                }
                annotAttr.n()?.also {
                    this@PdfReadersAnnotPresenter.strikeoutAttr = it
                    AnnotDefaultConfig.alpha_strikeout = it.a()
                    AnnotDefaultConfig.color_strikeout = it.b()
                }
                annotAttr.p()?.also {
                    this@PdfReadersAnnotPresenter.underlineAttr = it
                    AnnotDefaultConfig.alpha_underline = it.a()
                    AnnotDefaultConfig.color_underline = it.b()
                }
                annotAttr.l()?.also {
                    this@PdfReadersAnnotPresenter.squigglyAttr = it
                    AnnotDefaultConfig.alpha_squiggly = it.a()
                    AnnotDefaultConfig.color_squiggly = it.b()
                }
                annotAttr.f()?.also {
                    this@PdfReadersAnnotPresenter.inkAttr = it
                    // The same opaque mask as the first sync is applied, this time to the holder's
                    // current color read through c().
                    pdfReadersActivity.getInkMenuView().setSettingColor(0xff000000.toInt() or it.c())
                    AnnotDefaultConfig.alpha_ink = it.a()
                    AnnotDefaultConfig.color_ink = it.c()
                    // toInt truncates the pen size, so a width of 2.7f is saved as 2.
                    AnnotDefaultConfig.penSize_ink = it.b().toInt()
                }
                // Set circle and rectangle default values
                annotAttr.k()?.also {
                    this@PdfReadersAnnotPresenter.squareAttr = it
                    AnnotDefaultConfig.borderAlpha_square = it.e()
                    AnnotDefaultConfig.borderWidth_square = it.d()
                    AnnotDefaultConfig.borderColor_square = it.f()
                    AnnotDefaultConfig.fillAlpha_square = it.a()
                    AnnotDefaultConfig.fillColor_square = it.b()
                    // A holder without a border style falls back to the dash [8f, 0f], which
                    // onAttrChanged later reads as solid.
                    AnnotDefaultConfig.dashArr_square = it.c()?.dashArr ?: floatArrayOf(8f, 0f)
                }
                annotAttr.b()?.also {
                    this@PdfReadersAnnotPresenter.circleAttr = it
                    AnnotDefaultConfig.borderAlpha_circle = it.e()
                    AnnotDefaultConfig.borderWidth_circle = it.d()
                    AnnotDefaultConfig.borderColor_circle = it.f()
                    AnnotDefaultConfig.fillAlpha_circle = it.a()
                    AnnotDefaultConfig.fillColor_circle = it.b()
                    AnnotDefaultConfig.dashArr_circle = it.c()?.dashArr ?: floatArrayOf(8f, 0f)
                }
                annotAttr.g()?.also {
                    this@PdfReadersAnnotPresenter.lineAttr = it
                    AnnotDefaultConfig.borderAlpha_line = it.f()
                    AnnotDefaultConfig.borderWidth_line = it.b()
                    AnnotDefaultConfig.borderColor_line = it.g()
                    // The shape kind is derived from the line ends. Any end other than
                    // LINETYPE_NONE means ARROW and both ends are saved; two NONE ends mean LINE
                    // and keep the previously saved end types. This replaces any CIRCLE or SQUARE
                    // choice whenever the line holder exists.
                    AnnotDefaultConfig.shapeAnnotationType = when {
                        it.e() != CPDFLineAnnotation.LineType.LINETYPE_NONE || it.h() != CPDFLineAnnotation.LineType.LINETYPE_NONE -> {
                            AnnotDefaultConfig.headType_line = it.e()
                            AnnotDefaultConfig.tailType_line = it.h()
                            AnnotDefaultConfig.ShapeAnnotationType.ARROW
                        }

                        else -> {
                            AnnotDefaultConfig.ShapeAnnotationType.LINE
                        }
                    }
                    // lineAttr now refers to this same holder, so its g() value is copied into
                    // o(). The fill alpha is then read back, with 255 used only if the field were
                    // null.
                    lineAttr?.let { lineAttr ->
                        lineAttr.o(lineAttr.g())
                    }
                    AnnotDefaultConfig.fillAlpha_line = lineAttr?.c() ?: 255
                    AnnotDefaultConfig.dashArr_line = it.a()?.dashArr ?: floatArrayOf(8f, 0f)
                }

                annotAttr.d()?.also {
                    this@PdfReadersAnnotPresenter.freetextAttr = it
                    // Bold, italic and family are all parsed from the one font name, and the font
                    // size is truncated to an Int, so 12.5 becomes 12.
                    AnnotDefaultConfig.isBold_freeText = FontNameHelper.isBold(it.c().getFontName())
                    AnnotDefaultConfig.isItalic_freeText = FontNameHelper.isItalic(it.c().getFontName())
                    AnnotDefaultConfig.typeface_freeText = FontNameHelper.getFontType(it.c().getFontName()).name
                    AnnotDefaultConfig.color_freeText = it.c().getColor()
                    AnnotDefaultConfig.alpha_freeText = it.b()
                    AnnotDefaultConfig.fontSize_freeText = it.c().getFontSize().toInt()
                }
            }

        }
        // Both flags are set at the end of every call, even when the reader view had no attributes
        // to sync.
        com.bririzo.ui.proxy.d_2.d0 = true
        t0.f_2.x = true
    }


    // region==================== showExt =====================
    private fun onPopupDismissed() {
        // Passed as the popup's dismiss callback in showAnnotPopup. It exits only when no mode is
        // active, so dismissing a popup mid-mode keeps the mode.
        if (!isAnnotating()) {
            exitAnnotMode()
        }
    }

    /**
     * Reads the field under the same instance lock as its synchronized accessors.
     */
    @Synchronized
    fun isAnnotating() = this.annotMode != IBottombarAnnotCallback.AnnotMode.None

    /**
     * resultCode and data are not inspected. A result has effect only when the temp file at
     * filePath exists and is non-empty, which afterSaveBitmap checks.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Captured before run because inside it this refers to the activity, not the presenter.
        val presenter = this@PdfReadersAnnotPresenter
        pdfReadersActivity.run {
            // Launched in the activity's lifecycle scope with p0_2.b(); afterSaveBitmap switches
            // with withContext(p0_2.c()) for its view work.
            lifecycleScope.launch(p0_2.b()) {
                // A picture was taken or picked for the image stamp
                if (requestCode == 4096 || requestCode == 4112) {
                    presenter.afterSaveBitmap()
                }
            }
        }

    }

    /**
     * Returns false when it closed something or left annotation mode, and true when there was
     * nothing here to close.
     */
    fun handleBackPressed(): Boolean {
        if (annotMode != IBottombarAnnotCallback.AnnotMode.None) {
            // If any of the three panels is showing, all three receive the same close call with
            // needRefreshAnnot false.
            if (markupSettingView.isShowing() || freeTextSettingView.isShowing() || shapeSettingView.isShowing()) {
                markupSettingView.toggleShow(needRefreshAnnot = false)
                freeTextSettingView.toggleShow(needRefreshAnnot = false)
                shapeSettingView.toggleShow(needRefreshAnnot = false)
            }
            // annotMode is reset to None by onAnnotModeExit, so isAnnotating is false after this branch.
            onAnnotModeExit()
            // onAnnotModeExit resets the view and mode first; exitAnnotMode then restores the
            // bottom bar and releases the popup.
            exitAnnotMode()
            return false
        } else {
            // Outside annotation mode a popup can still be open, for example one left by a link or
            // photo action, and a back press closes it first.
            if (annotAttrsPopuManager?.isShowing() == true) {
                annotAttrsPopuManager?.dismiss()
                return false
            }
            return true
        }
    }

    /**
     * Exit annotation mode
     */
    fun exitAnnotMode() {
        // Restores the bottom bar, hides the ink menu and puts the draw helper back in DRAW, so an
        // erase mode does not carry over. It changes neither annotMode nor the touch mode;
        // onAnnotModeExit does that.
        pdfReadersActivity.getBottomBar().setShown(true)
        pdfReadersActivity.getInkMenuView().hide()
        pdfReadersActivity.getReaderView()?.inkDrawHelper?.c(IInkDrawCallback.Mode.DRAW)
        // Released before the reference is dropped.
        annotAttrsPopuManager?.release()
        annotAttrsPopuManager = null
    }

    /**
     * Generate annotation attribute panel
     * @param annotMode annotation type
     * @param showByBottomMenu Displayed when operating the bottom toolbar
     */
    fun showAnnotPopup(
        annotMode: IBottombarAnnotCallback.AnnotMode,
        showByBottomMenu: Boolean,
        isValidStampType: Boolean = true,
    ) {
        // Only two cases produce a popup: Stamp while this.annotMode is CustomStamp, and Link.
        // Every other case just clears markerPenType to NULL and returns.
        var popupWindowType: ReaderAnnotAttrsPopuManager.PopupWindowType? = null
        when (annotMode) {
            IBottombarAnnotCallback.AnnotMode.Stamp -> {
                // Compares against the presenter's field, not the annotMode parameter, which
                // shadows it inside this method.
                if (IBottombarAnnotCallback.AnnotMode.CustomStamp == this.annotMode) {
                    popupWindowType =
                        ReaderAnnotAttrsPopuManager.PopupWindowType.TAKE_OR_PICK_PHOTO  // Insert annotation popup window
                } else {
                    AnnotDefaultConfig.markerPenType =
                        AnnotDefaultConfig.MarkerPenType.NULL
                }
            }

            IBottombarAnnotCallback.AnnotMode.Link -> {
                popupWindowType =
                    ReaderAnnotAttrsPopuManager.PopupWindowType.CREATE_LINK_ANNOT // Insert link popup window
            }

            else -> {
                AnnotDefaultConfig.markerPenType = AnnotDefaultConfig.MarkerPenType.NULL
            }
        }

        if (popupWindowType != null) {
            // A new manager is built for the current reader view on each call, and its dismiss
            // callback runs onPopupDismissed.
            annotAttrsPopuManager = ReaderAnnotAttrsPopuManager(pdfReadersActivity.getReaderView())
            annotAttrsPopuManager?.show(
                pdfReadersActivity,
                popupWindowType
            ) {
                this.onPopupDismissed()
            }

            when (annotMode) {
                IBottombarAnnotCallback.AnnotMode.Stamp -> {
                    if (IBottombarAnnotCallback.AnnotMode.CustomStamp == this.annotMode) {
                        // The presenter is set as the insert proxy of the photo popup. When opened
                        // from the bottom menu, item 0 is preselected.
                        annotAttrsPopuManager?.insertAnnotPopup?.let { insertAnnotPopupWindow ->
                            // The proxy for annotation insertion in the pop-up window
                            insertAnnotPopupWindow.setInsertProxy(this)
                            if (showByBottomMenu) {
                                insertAnnotPopupWindow.selectItem(0)
                            }
                        }

                    }
                }

                IBottombarAnnotCallback.AnnotMode.Link -> {
                    // The link popup receives the document's page count, or 0 when there is no
                    // reader view.
                    annotAttrsPopuManager?.getLinkPopup()?.also { insertLinkPopupWindow ->
                        insertLinkPopupWindow.setPageCount(pdfReadersActivity.getReaderView()?.pageCount ?: 0)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Options for displaying the free text annotation
     * @param fromBottomBar Is it displayed when operating the bottom toolbar?
     * @param needRefreshAnnot Whether to refresh the current annotation attributes
     * @param isShowTip Whether to show the toaster prompt
     */
    fun showFreeTextAttr(
        fromBottomBar: Boolean = false,
        needRefreshAnnot: Boolean,
        isShowTip: Boolean
    ) {
        // The refresh flag is set before the panel is toggled, so it is in place when the panel
        // opens. Its onDismiss brings the bottom bar back.
        freeTextSettingView.setRefreshAnnot(needRefreshAnnot)
        freeTextSettingView.toggleShow(
            pdfReadersActivity.getBinding().root,
            showSettingTip = isShowTip,
            isCurrentlyNoteType = fromBottomBar,
            onDismiss = {
                pdfReadersActivity.getBottomBar().setShown(true)
            }
        )
    }

    /**
     * Options for displaying the highlight, underline, squiggly and strikethrough annotations
     * @param fromBottomBar Is it displayed when operating the bottom toolbar?
     * @param type annotation type
     * @param needRefreshAnnot Whether to refresh the current annotation attributes
     * @param isShowTip Whether to show the toaster prompt
     */
    fun showMarkupAttr(
        fromBottomBar: Boolean = false,
        type: AnnotDefaultConfig.MarkerPenType,
        needRefreshAnnot: Boolean,
        isShowTip: Boolean
    ) {
        // The global marker type is written first, so it matches the requested markup kind when
        // the shared panel opens.
        AnnotDefaultConfig.markerPenType = type
        markupSettingView.setRefreshAnnot(needRefreshAnnot)
        markupSettingView.toggleShow(
            pdfReadersActivity.getBinding().root,
            showSettingTip = isShowTip,
            isCurrentlyNoteType = fromBottomBar,
            onDismiss = {
                pdfReadersActivity.getBottomBar().setShown(true)
            }
        )
    }


    /**
     * Options for displaying the display shape annotation
     * @param fromBottomBar Is it displayed when operating the bottom toolbar?
     * @param type annotation type
     * @param needRefreshAnnot Whether to refresh the current annotation attributes
     * @param isShowTip Whether to show the toaster prompt
     */
    fun showShapeSettingAttr(
        fromBottomBar: Boolean = false,
        type: AnnotDefaultConfig.ShapeAnnotationType,
        needRefreshAnnot: Boolean,
        isShowTip: Boolean
    ) {
        // The global shape type is written first, so callers such as onAnnotModeChanged decide
        // which shape the panel edits.
        AnnotDefaultConfig.shapeAnnotationType = type
        shapeSettingView.setRefreshAnnot(needRefreshAnnot)
        shapeSettingView.toggleShow(
            pdfReadersActivity.getBinding().root,
            showSettingTip = isShowTip,
            isCurrentlyNoteType = fromBottomBar,
            onDismiss = {
                pdfReadersActivity.getBottomBar().setShown(true)
            }
        )
    }

    /**
     * Undo, Redo and Delete call d(), e() and g() on the draw helper. Cancel and Done call g() or
     * f() and then exitAnnotMode, which leaves annotMode unchanged. A null type or helper does
     * nothing.
     */
    override fun onMenuClickAction(type: ReaderInkMenuView.InkMenuType?) {
        pdfReadersActivity.getReaderView()?.inkDrawHelper?.run {
            when (type) {
                ReaderInkMenuView.InkMenuType.Undo -> {
                    d()
                }

                ReaderInkMenuView.InkMenuType.Redo -> {
                    e()
                }

                ReaderInkMenuView.InkMenuType.Delete -> {
                    g()
                }

                ReaderInkMenuView.InkMenuType.Cancel -> {
                    g()
                    exitAnnotMode()
                }

                ReaderInkMenuView.InkMenuType.Done -> {
                    f()
                    exitAnnotMode()
                }

                else -> {}
            }
        }
    }

    /**
     * Base teardown runs first. The bus registration is then removed and the popup reference and
     * temp path are cleared, so a late afterSaveBitmap finds no path.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this) // EventBus unregister
        annotAttrsPopuManager = null
        filePath = null
    }

    /**
     * Receive modified eventbus events
     */
    @m5.l_2
    fun onMessageEvent(event: MessageEvent<*>) {
        // Messages arriving after the activity is no longer valid are ignored.
        if (!BaseDialogHelper.isActivityValid(pdfReadersActivity)) return
        // Keys are matched as exact strings, and any other key is ignored.
        when (event.getKey()) {
            "Signature annotation related attribute setting" -> {
                // Only String data is used, as a file path; anything else leaves the view
                // untouched.
                val signatureFilePath = event.getData()
                if (signatureFilePath is String) {
                    pdfReadersActivity.getReaderView()?.run {
                        touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
                        currentFocusedType = CPDFAnnotation.Type.STAMP
                        // The view is armed for a stamp before the path is passed to g() with
                        // true; picture stamps below pass false.
                        readerAttribute?.a()?.m()?.g(signatureFilePath, true)
                    }
                }
            }

            "Stamp annotation related attribute setting" -> {
                // Any data that is not a StampAnnotationBean exits annotation mode instead.
                val stampAnnotationBean = event.getData()
                if (stampAnnotationBean is StampAnnotationBean) {
                    pdfReadersActivity.getReaderView()?.run {
                        touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
                        currentFocusedType = CPDFAnnotation.Type.STAMP
                        readerAttribute?.a()?.m()?.also { iStampAnnotAttrHandler ->
                            // The type of the stamp
                            when (stampAnnotationBean.getStampType()) {
                                StampAnnotationBean.StampType.Standard -> {
                                    // Standard stamps are resolved from the bean's content string
                                    // through str2Enum.
                                    iStampAnnotAttrHandler.h(
                                        CPDFStampAnnotation.StandardStamp.str2Enum(
                                            stampAnnotationBean.getContent()
                                        )
                                    )
                                }

                                StampAnnotationBean.StampType.Text -> {
                                    // A text stamp is set only when the bean has a text config;
                                    // otherwise the view is armed with no new stamp.
                                    stampAnnotationBean.getTextStampConfig()?.also { textStampConfig ->
                                        iStampAnnotAttrHandler.i(
                                            CPDFStampAnnotation.TextStamp(
                                                textStampConfig.getText(),
                                                textStampConfig.getDate(),
                                                textStampConfig.getShape(),
                                                textStampConfig.getColor()
                                            )
                                        )
                                    }
                                }

                                else -> { // Picture stamp
                                    // Every remaining stamp type uses the content as a picture
                                    // path.
                                    iStampAnnotAttrHandler.g(stampAnnotationBean.getContent(), false)
                                }
                            }
                        }
                    }
                } else {
                    exitAnnotMode()
                }
            }

            "Document annotation cancel" -> {
                // Hides the bottom bar and shows the annotation top bar; the view's touch mode is
                // not changed here.
                pdfReadersActivity.also {
                    it.getBottomBar().setShown(false)
                    it.showAnnotTopBar(true)
                }
            }

            else -> {}
        }

    }

    /**
     * Acts only when filePath is set and the file exists with a length above 0; a 0-byte file does
     * nothing. The view is then armed for a stamp using that same path.
     */
    private suspend fun afterSaveBitmap() {
        if (this.filePath != null) {
            val saveBitmapFile = File(this.filePath!!)
            if (saveBitmapFile.exists() && saveBitmapFile.length() > 0) {
                withContext(p0_2.c()) {
                    pdfReadersActivity.getReaderView()?.run {
                        touchMode = CPDFReaderView.TouchMode.ADD_ANNOT
                        currentFocusedType = CPDFAnnotation.Type.STAMP
                        readerAttribute?.a()?.also {
                            it.m()?.g(this@PdfReadersAnnotPresenter.filePath, false)
                        }
                    }
                    // Runs inside the same context switch after the view is armed, hiding the
                    // bottom bar and showing the annotation top bar.
                    pdfReadersActivity.showAnnotTopBar(true)
                    pdfReadersActivity.getBottomBar().setShown(false)
                }
            }
        }
    }

}
