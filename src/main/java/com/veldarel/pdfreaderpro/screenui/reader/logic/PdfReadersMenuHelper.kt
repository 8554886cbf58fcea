/*
 * Builds the popup context menus the PDF reader shows when the user taps an annotation,
 * long-presses a page, selects text or edits page content, by overriding one getter of the base
 * helper per kind of target. The annotation getters read the tapped annotation and copy its color,
 * alpha, size or style into the shared AnnotDefaultConfig, so the attribute panels open on that
 * annotation's values. They also register a matching attribute-changed listener on the annotation
 * presenter, then fill the one reusable AnnotMenuRecycleView with an icon list and a click handler
 * keyed by item position. Inline handlers act on the page view, the presenter, the clipboard or
 * the bottom bar and mostly dismiss the popup afterwards, while dismissContextMenu unhooks the
 * presenter's listener. Edit-mode menus come from factory classes, with the base implementation
 * used whenever a factory returns null.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.annotation.CPDFAnnotation
import com.bririzo.core.annotation.CPDFCircleAnnotation
import com.bririzo.core.annotation.CPDFFreetextAnnotation
import com.bririzo.core.annotation.CPDFInkAnnotation
import com.bririzo.core.annotation.CPDFLineAnnotation
import com.bririzo.core.annotation.CPDFLinkAnnotation
import com.bririzo.core.annotation.CPDFMarkupAnnotation
import com.bririzo.core.annotation.CPDFSoundAnnotation
import com.bririzo.core.annotation.CPDFSquareAnnotation
import com.bririzo.core.annotation.CPDFStampAnnotation
import com.bririzo.core.annotation.CPDFTextAttribute
import com.bririzo.core.document.action.CPDFAction
import com.bririzo.core.document.action.CPDFGoToAction
import com.bririzo.core.document.action.CPDFUriAction
import com.bririzo.core.utils.TMathUtils
import com.bririzo.ui.contextmenu.CPDFContextMenuShowHelper
import com.bririzo.ui.contextmenu.IContextMenuShowListener
import com.bririzo.ui.edit.CPDFEditSelections
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl
import com.bririzo.ui.proxy.CPDFFreetextAnnotImpl
import com.bririzo.ui.proxy.CPDFInkAnnotImpl
import com.bririzo.ui.proxy.CPDFMarkupAnnotImpl
import com.bririzo.ui.reader.CPDFPageView
import com.bririzo.ui.reader.CPDFReaderView
import com.bririzo.ui.utils.CPDFTextUtils
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.NoteDialog
import com.veldarel.pdfreaderpro.screenui.reader.inter.IBottomBarAnnotationCallback
import com.veldarel.pdfreaderpro.screenui.reader.popu.PopuLinkAnnot
import com.veldarel.pdfreaderpro.screenui.reader.widget.AnnotMenuRecycleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.ClipboardUtils
import unnamed.DimensionUtils
import unnamed.EditImageMenuFactory
import unnamed.EditTextMenuFactory
import unnamed.ToastUtils

/**
 * The base helper is built on the activity's reader view, and the activity stays reachable for the
 * whole life of the helper, including from the companion accessors below.
 */
class PdfReadersMenuHelper(internal val activity: PdfReadersActivity) : CPDFContextMenuShowHelper(activity.getPdfView()) {
    /**
     * Resolved on first use, so the activity's presenter must exist before any menu is built or
     * dismissed.
     */
    private val annotationPresenter by lazy {
        activity.annotationPresenter
    }
    /**
     * One view serves every menu: each getter replaces its items and click handler, so the last
     * getter called decides what a click does.
     */
    private val annotationMenuView by lazy {
        AnnotMenuRecycleView(activity)
    }
    /**
     * Position 0 of this list and the two below is loaded as null. The shape, markup and free text
     * getters pair them with a one-color array in setMenuItems, while the ink menu pairs the
     * common list with none.
     */
    private val commonMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_common_menu, 0)
    }
    private val markupMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_markup_menu, 0)
    }
    private val freeTextMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_free_text_menu, 0)
    }
    /**
     * An ignorePosition of -1 never equals a loop index, so every icon in the array is loaded.
     */
    private val longClickMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_long_click_menu, -1)
    }
    private val signMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_signature_menu, -1)
    }
    private val stampMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_stamp_menu, -1)
    }
    private val voiceMenuEditList by lazy {
        loadMenuDrawables(R.array.pdf_reader_voice_edit_menu, -1)
    }
    private val voiceMenuPlayList by lazy {
        loadMenuDrawables(R.array.pdf_reader_voice_play_menu, -1)
    }
    private val linkMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_link_menu, -1)
    }
    /**
     * The four long-click lists cover the four combinations of "page has a bookmark" and
     * "clipboard has text"; getLongPressContentView picks one per press.
     */
    private val longClickRemoveBKMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_long_click_remove_bookmark_menu, -1)
    }
    private val longClickNoPasteMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_long_click_no_paste_menu, -1)
    }
    private val longClickNoPasteRemoveBKMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_long_click_no_paste_remove_bk_menu, -1)
    }

    /**
     * Paired in getSelectTextContentView with four colors taken from the reader's highlight,
     * underline, strikeout and squiggly attributes.
     */
    private val textSelectMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_text_select_menu, -1)
    }

    /**
     * The free text create and edit lists are shown only on phones or on tablets in landscape; see
     * getFreetextContentView.
     */
    private val freeTextCreateMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_free_text_create_menu, -1)
    }

    private val freeTextEditMenuList by lazy {
        loadMenuDrawables(R.array.pdf_reader_free_text_edit_menu, -1)
    }

    internal var pendingText = ""

    enum class ListenAttrChangedType{
        Disable, Enable, None
    }

    /**
     * The base class closes the popup first. Clearing the listener afterwards stops later changes
     * in the presenter's attribute panels from being applied to the annotation whose menu was
     * open.
     */
    override fun dismissContextMenu() {
        super.dismissContextMenu()
        annotationPresenter.setAttrChangedListener(null)
    }

    // Loads the icons of a menu from an array resource; the item at ignorePosition is left empty
    private fun loadMenuDrawables(resourceId: Int, ignorePosition: Int): Array<Drawable?> {
        // Stays empty, giving an empty array, when the resources or the typed array are null.
        val result = ArrayList<Drawable?>()
        activity.resources?.let { res ->
            val drawablesArr = res.obtainTypedArray(resourceId)
            drawablesArr?.let {
                for (i in 0 until it.length()) {
                    // The null placeholder keeps every later icon at its array position, so click
                    // indexes still match the resource order.
                    if (i == ignorePosition) {
                        result.add(null)
                        continue
                    }
                    result.add(it.getDrawable(i))
                }
                // The TypedArray is released only after all its drawables have been read.
                it.recycle()
            }
        }
        return result.toTypedArray()
    }

    /**
     * Picks the menu by context type. Create and FreeTextEdit get their own short menus, and any
     * other type gets the full free text menu, seeded from the annotation's current style. A null
     * return means no menu is shown.
     */
    override fun getFreetextContentView(
        cpdfPageView: CPDFPageView?,
        baseAnnotImpl: CPDFBaseAnnotImpl<*>?,
        inflater: LayoutInflater?,
        contextMenuType: IContextMenuShowListener.ContextMenuType?
    ): View? {
        // Without an annotation there is nothing to copy, edit or delete.
        if (baseAnnotImpl == null) {
            return null
        }

        // Create menu: index 0 copies the annotation's text and shows a toast, index 1 does
        // nothing, and index 2 reopens the input box in FreeTextEdit mode. Every index dismisses
        // the popup.
        if(contextMenuType == IContextMenuShowListener.ContextMenuType.Create){
            val uiMode = DimensionUtils.Companion
            // On a portrait tablet this test fails and the method falls through to the final
            // return null, so no menu appears.
            if (!uiMode.isPad(activity) || uiMode.isLandscape(activity)) {
                annotationMenuView.setMenuItems(freeTextCreateMenuList, null) { index ->
                    when (index) {
                        0 -> {
                            ClipboardUtils.INSTANCE.copyText(
                                annotationMenuView.context,
                                (baseAnnotImpl.onGetAnnotation() as CPDFFreetextAnnotation).content
                            )
                            ToastUtils.showShortRes(activity, R.string.tip_copy_juicer_success)
                        }
                        1 ->{}
                        2 -> cpdfPageView?.createInputBox(baseAnnotImpl,IContextMenuShowListener.ContextMenuType.FreeTextEdit)
                    }
                    popupWindow?.dismiss()
                }
                return annotationMenuView
            }
        }else if (contextMenuType == IContextMenuShowListener.ContextMenuType.FreeTextEdit) {
            val uiMode = DimensionUtils.Companion
            // Same phone-or-landscape rule as for Create; index 0 opens the free text style panel.
            if (!uiMode.isPad(activity) || uiMode.isLandscape(activity)) {
                annotationMenuView.setMenuItems(freeTextEditMenuList, null) { index ->
                    when (index) {
                        0 -> {
                            activity.annotationPresenter.showFreeTextAttr(true, true, false)
                        }
                    }
                    popupWindow?.dismiss()
                }
                return annotationMenuView
            }
        } else {
            // A safe cast: a non-free-text annotation makes the let block skip, and the method
            // returns null.
            val annot = baseAnnotImpl.onGetAnnotation() as? CPDFFreetextAnnotation
            annot?.let { anns ->
                anns.freetextDa?.let { da ->
                    da.fontName?.let {
                        // The stored font name encodes bold, italic and the font family, which are
                        // split into three separate defaults here.
                        AnnotDefaultConfig.freeTextBold = CPDFTextAttribute.FontNameHelper.isBold(it)
                        AnnotDefaultConfig.freeTextItalic =
                            CPDFTextAttribute.FontNameHelper.isItalic(it)
                        val fontType = CPDFTextAttribute.FontNameHelper.getFontType(it)
                        AnnotDefaultConfig.defaultFontName = fontType.name
                    }
                    AnnotDefaultConfig.freeTextColorData.color = da.color
                    AnnotDefaultConfig.freeTextColorData.alpha = anns.alpha
                    // The page font size is scaled by the page zoom and truncated, for example 12
                    // at zoom 1.3 gives 15.6, stored as 15. Without a page view the zoom is taken
                    // as 1.
                    val zoom = cpdfPageView?.scaleValue ?: 1f
                    var size = (da.fontSize * zoom).toInt()
                    // The stored size is capped at 100; for example 48 at zoom 2.5 gives 120,
                    // stored as 100.
                    size = if (size > 100) {
                        100
                    } else {
                        size
                    }
                    AnnotDefaultConfig.freeTextFontSize = size
                }
                // From here until dismissContextMenu, edits made in the presenter's free text
                // panel are routed to this annotation and its page view.
                annotationPresenter.setAttrChangedListener(
                    FreetextAttrChangeCallback(anns, baseAnnotImpl, cpdfPageView, this)
                )
                // The single color passed fills the empty first slot of freeTextMenuList, built
                // from the stored color and alpha.
                annotationMenuView.setMenuItems(
                    freeTextMenuList,
                    arrayOf(
                        AnnotDefaultConfig.withAlpha(
                            AnnotDefaultConfig.freeTextColorData.color,
                            AnnotDefaultConfig.freeTextColorData.alpha
                        )
                    )
                ) { index ->
                    when (index) {
                        // Index 0 opens the style panel, 1 copies the text and remembers its
                        // style, 2 reopens the input box for editing, and 3 deletes the
                        // annotation.
                        0 -> annotationPresenter.showFreeTextAttr(true, true, false)
                        1 -> {
                            ClipboardUtils.INSTANCE.copyText(annotationMenuView.context, anns.content)
                            ToastUtils.showShortRes(activity, R.string.tip_copy_juicer_success)
                            // Besides copying, the text and its alpha, font size, color and font
                            // name become defaults. A later paste from the long-press menu whose
                            // clipboard text equals defaultText reuses this exact style.
                            anns.freetextDa?.let { da ->
                                AnnotDefaultConfig.defaultText = anns.content
                                AnnotDefaultConfig.defaultPenColor = da.color
                                AnnotDefaultConfig.textAlpha = anns.alpha
                                AnnotDefaultConfig.defaultPenSize = da.fontSize
                                // A missing font name is stored as an empty string rather than
                                // null.
                                AnnotDefaultConfig.freeTextFontName = da.fontName ?: ""
                            }
                        }
                        2 -> cpdfPageView?.createInputBox(baseAnnotImpl,IContextMenuShowListener.ContextMenuType.FreeTextEdit)
                        3 -> cpdfPageView?.deleteAnnotation(baseAnnotImpl)
                    }
                    popupWindow?.dismiss()
                }
                return annotationMenuView
            }
        }
        return null
    }

    /**
     * Builds the ink menu and points the draw settings at the tapped stroke.
     */
    override fun getInkContentView(
        pdfPageView: CPDFPageView?,
        baseAnnotImpl: CPDFBaseAnnotImpl<*>?,
        inflater: LayoutInflater?
    ): View? {
        // Only a non-ink implementation is rejected. A null one still yields the menu; its note
        // item then does nothing, and no listener is set.
        if (baseAnnotImpl != null && baseAnnotImpl !is CPDFInkAnnotImpl) {
            return null
        }
        val inkAnnot = baseAnnotImpl?.onGetAnnotation() as? CPDFInkAnnotation
        inkAnnot?.let {
            val zoom = pdfPageView?.scaleValue ?: 1f
            // The width on screen decides the pen kind. For example, width 4 at zoom 2 gives 8,
            // which is in 1..19, so NORMAL_PEN. Width 10 at zoom 2 gives 20, so MARKER_PEN, and a
            // width that truncates to 0 also gives MARKER_PEN.
            var size = (it.borderWidth * zoom).toInt()
            AnnotDefaultConfig.inkColorData.color = it.color
            AnnotDefaultConfig.inkColorData.alpha = it.alpha
            AnnotDefaultConfig.defaultPenWidth = size
            AnnotDefaultConfig.defaultDrawType = if (size in 1..19) {
                AnnotDefaultConfig.DrawType.NORMAL_PEN
            } else {
                AnnotDefaultConfig.DrawType.MARKER_PEN
            }
            // Changes made in the draw settings are applied to this stroke until
            // dismissContextMenu clears the listener.
            annotationPresenter.setAttrChangedListener(InkAttrChangeCallback(it, pdfPageView, baseAnnotImpl))
        }
        // The common menu's items as for shapes: style (the pen's settings, whose changes the
        // listener above applies to this stroke; None keeps the bars as they are), note, delete.
        annotationMenuView.setMenuItems(commonMenuList, null) { index ->
            when (index) {
                0 -> annotationPresenter.showDrawSettings(IBottomBarAnnotationCallback.AnnotationMode.None, false)
                1 -> baseAnnotImpl?.onGetAnnotation()?.let { openNoteDialog(it) }
                2 -> pdfPageView?.deleteAnnotation(baseAnnotImpl)
            }
            popupWindow?.dismiss()
        }
        return annotationMenuView
    }

    /**
     * Works out the link's kind and target text, then offers edit (index 0) and delete (index 1).
     */
    override fun getLinkContentView(
        pdfPageView: CPDFPageView?,
        baseAnnotImpl: CPDFBaseAnnotImpl<*>?,
        inflater: LayoutInflater?
    ): View? {
        // A missing or non-link annotation gives no menu.
        if (baseAnnotImpl == null) {
            return null
        }
        val annot = baseAnnotImpl.onGetAnnotation() as? CPDFLinkAnnotation
        annot?.let {
            var content = ""
            val action = it.linkAction
            val linkType: PopuLinkAnnot.LinkType
            // A destination stored on the annotation itself wins over its action, and the link is
            // treated as a page link with the page index as text.
            val dest = it.getDestination(readerView?.pdfDocument)
            if (dest != null) {
                content = dest.pageIndex.toString()
                linkType = PopuLinkAnnot.LinkType.PAGE
            } else {
                // Without a direct destination the action decides. A GoTo action is a page link,
                // with empty text if it has no destination. A URI action is EMAIL when the text
                // starts with "mailto:" and WEBSITE otherwise, and a null or other action is
                // WEBSITE with empty text.
                linkType = when (action?.actionType) {
                    CPDFAction.ActionType.PDFActionType_GoTo -> {
                        (action as? CPDFGoToAction)?.getDestination(readerView?.pdfDocument)
                            ?.let {
                                content = it.pageIndex.toString()
                            }
                        PopuLinkAnnot.LinkType.PAGE
                    }
                    CPDFAction.ActionType.PDFActionType_URI -> {
                        (action as? CPDFUriAction)?.uri?.let {
                            content = it
                        }
                        if (content.startsWith("mailto:")) {
                            PopuLinkAnnot.LinkType.EMAIL
                        } else {
                            PopuLinkAnnot.LinkType.WEBSITE
                        }
                    }
                    else -> {
                        PopuLinkAnnot.LinkType.WEBSITE
                    }
                }
            }
            // Fixed copies are captured by the click handler, so it sees the values computed when
            // the menu was built.
            val contentCopy = content
            val linkTypeCopy = linkType
            annotationMenuView.setMenuItems(
                linkMenuList,
                null
            ) { index ->
                when (index) {
                    // Opens the link mode popup, attaches a target callback bound to this
                    // annotation, then preloads and selects the computed type and text. The chain
                    // stops quietly if the popup or any returned value is null.
                    0 -> {
                        activity.annotationPresenter.also { presenter ->
                            presenter.showModePopup(
                                IBottomBarAnnotationCallback.AnnotationMode.Link,
                                false
                            )
                            presenter.popupManager?.getLinkAnnotPopup()?.let { life ->
                                life.setOnLinkTargetListener(
                                    LinkTargetCallback(it, this)
                                )
                                    ?.let { it1 ->
                                        it1.setLinkData(
                                            linkTypeCopy,
                                            contentCopy
                                        )?.selectLinkType(linkTypeCopy)
                                    }
                            }
                        }
                    }
                    1 -> pdfPageView?.deleteAnnotation(baseAnnotImpl)
                }
                popupWindow?.dismiss()
            }
            return annotationMenuView
        }
        return null
    }

    /**
     * The menu appears only when the document passes checkEditable; otherwise null is returned and
     * nothing is shown.
     */
    override fun getLongPressContentView(
        pdfPageView: CPDFPageView?,
        pointF: PointF?,
        inflater: LayoutInflater?
    ): View? {
        // Checks the reader's current page, or page 0 when the page number or document is missing;
        // a null answer counts as no bookmark.
        val hasBookmark =
            readerView?.pdfDocument?.hasBookmark(readerView?.pageNum ?: 0) ?: false
        val hasPaste = !ClipboardUtils.INSTANCE.isClipboardEmpty(context)
        // With text to paste, the menu starts with an extra paste item
        val hasPasteKey = if (hasPaste) 1 else 0
        // For example, a page with a bookmark and an empty clipboard uses
        // longClickNoPasteRemoveBKMenuList.
        val menuList = if (hasBookmark) {
            if (hasPaste) {
                longClickRemoveBKMenuList
            } else {
                longClickNoPasteRemoveBKMenuList
            }
        } else {
            if (hasPaste) {
                longClickMenuList
            } else {
                longClickNoPasteMenuList
            }
        }
        return if (activity.logicPresenter.checkEditable(readerView?.pdfDocument, true)) {
            annotationMenuView.setMenuItems(menuList, null) { index ->
                val page = readerView?.pdfDocument?.pageAtIndex(readerView?.pageNum ?: 0)
                // The paste item: creates a free text annotation holding the clipboard text,
                // placed at the press point and sized to fit the text.
                if(hasPasteKey==1 && index==0){
                    // Nothing is created if the page is missing, addAnnot gives no free text
                    // annotation, or the new annotation is not valid.
                    val annot = page?.addAnnot(CPDFAnnotation.Type.FREETEXT) as? CPDFFreetextAnnotation
                    annot?.let {
                        if (it.isValid) {
                            val attribute = getAnnotAttribute()
                            if (attribute != null) {
                                attribute.freetextAttr?.textAttribute?.let { textAttribute ->
                                    textAttribute.fontSize = textAttribute.fontSize / (pdfPageView?.scaleValue ?: 1f)
                                    it.freetextDa = textAttribute
                                }
                                it.freetextAlignment = attribute.freetextAttr.alignment
                                it.alpha = attribute.freetextAttr.alpha
                            }
                            val text =
                                CPDFTextUtils.getClipData(annotationMenuView.context)
                            it.content = text
                            // Clipboard text equal to the text last copied through the free text
                            // menu gets that annotation's alpha, font and size instead of the
                            // configured ones.
                            if (TextUtils.equals(AnnotDefaultConfig.defaultText, text)) {
                                it.alpha = AnnotDefaultConfig.textAlpha
                                it.freetextDa = CPDFTextAttribute(
                                    AnnotDefaultConfig.freeTextFontName,
                                    AnnotDefaultConfig.defaultPenSize,
                                    AnnotDefaultConfig.defaultPenColor
                                )
                            }
                            // The press point is scaled by the page zoom into point before the
                            // text area is measured around it.
                            val point = PointF()
                            TMathUtils.scalePointF(pointF, point, pdfPageView?.scaleValue ?: 1f)

                            it.freetextDa?.let { da ->
                                var textArea =
                                    CPDFTextUtils.measureTextArea(
                                        pdfPageView,
                                        da.fontName,
                                        da.fontSize * (pdfPageView?.scaleValue ?: 1f),
                                        point,
                                        it.content
                                    )
                                TMathUtils.scaleRectF(textArea, textArea, 1 / (pdfPageView?.scaleValue ?: 1f))
                                // Placement and display need the page view and its unzoomed size;
                                // the appearance is rebuilt after the rect is set, then the
                                // annotation is added to the view.
                                if (pdfPageView != null) {
                                    val scale = readerView?.getPageNoZoomSize(pdfPageView.pageNum)
                                    scale?.let { size->
                                        page?.convertRectToPage(readerView?.isCropMode?:false, size.width(), size.height(), textArea)
                                            ?.let { rect ->
                                                textArea = rect
                                            }
                                        it.rect = textArea
                                        it.updateAp()
                                        pdfPageView.addAnnotation(it, false)
                                    }
                                }
                            }

                        }
                    }
                }else{
                    // With a paste item first, every later index is shifted down by one. For
                    // example, index 1 becomes case 0 when the clipboard has text, and stays 1
                    // when it does not.
                    when (index - hasPasteKey) {
                        0 -> {
                            // New empty free text: it starts as a zero-size rect at the press
                            // point, and an input box is opened on it so the user can type.
                            val annotation = page?.addAnnot(CPDFAnnotation.Type.FREETEXT) as? CPDFFreetextAnnotation
                            annotation?.let {
                                if (it.isValid) {
                                    val attribute = getAnnotAttribute()
                                    if (attribute != null) {
                                        attribute.freetextAttr?.textAttribute?.let { textAttribute ->
                                            textAttribute.fontSize = textAttribute.fontSize / (pdfPageView?.scaleValue ?: 1f)
                                            it.freetextDa = textAttribute
                                        }
                                        it.freetextAlignment = attribute.freetextAttr.alignment
                                        it.alpha = attribute.freetextAttr.alpha
                                    }
                                    it.content = ""
                                    if (pointF != null) {
                                        // A degenerate rect, with left equal to right and top
                                        // equal to bottom, at the press point.
                                        var point = RectF(
                                            pointF.x,
                                            pointF.y,
                                            pointF.x,
                                            pointF.y
                                        )
                                        // If the unzoomed size or the conversion is unavailable,
                                        // the rect keeps the raw press coordinates.
                                        val noZoomSize = pdfPageView?.let { pv -> readerView?.getPageNoZoomSize(pv.pageNum) }
                                        noZoomSize?.let { size ->
                                            page?.convertRectToPage(readerView?.isCropMode?:false, size.width(), size.height(), point)?.let {
                                                it1 -> point = it1
                                            }
                                        }
                                        it.rect = point
                                        it.updateAp()
                                        val annotImpl =
                                            pdfPageView?.addAnnotation(it, false) as? CPDFFreetextAnnotImpl
                                        if (annotImpl != null && pdfPageView != null) {
                                            // The input box opens only when addAnnotation returns
                                            // a free text implementation.
                                            pdfPageView.createInputBox(annotImpl)
                                        }
                                    }
                                }
                            }
                        }
                        // Cases 1 to 3 select bottom bar items by fixed position.
                        1 -> activity.bottomBar.selectItem(8, true)
                        2 -> activity.bottomBar.selectItem(9, true)
                        3 -> activity.bottomBar.selectItem(11, true)
                        4 -> {
                            // Toggles the bookmark of the current page, using the hasBookmark
                            // value from when the menu was built, which also chose the menu list.
                            val bkGmsPresenter = activity.bookmarkPresenter
                            if (hasBookmark) {
                                bkGmsPresenter.removeBookmark(readerView?.pageNum ?: 0, null)
                            } else {
                                bkGmsPresenter.addBookmark(readerView?.pageNum ?: 0)
                            }
                        }

                    }
                }

                // Every item, the paste path included, closes the popup.
                popupWindow?.dismiss()
            }
            annotationMenuView
        } else {
            null
        }
    }

    /**
     * Builds the menu for highlight, underline, strikeout and squiggly annotations. A non-markup
     * implementation gives null, and a null one still gets a menu with color 0 and alpha 0.
     */
    override fun getMarkupContentView(
        pdfPageView: CPDFPageView?,
        baseAnnotImpl: CPDFBaseAnnotImpl<*>?,
        inflater: LayoutInflater?
    ): View? {
        if (baseAnnotImpl != null && baseAnnotImpl !is CPDFMarkupAnnotImpl) {
            return null
        }
        val markupAnnot = baseAnnotImpl?.onGetAnnotation() as? CPDFMarkupAnnotation
        // The listener is set before the type check, even when the annotation is null.
        annotationPresenter.setAttrChangedListener(
            MarkupAttrChangeCallback(markupAnnot, baseAnnotImpl, pdfPageView)
        )
        val color = markupAnnot?.color ?: 0
        val alpha = markupAnnot?.alpha ?: 0
        // Stores the color and alpha in the default slot of the matching pen type. Any other type,
        // null included, is treated as a highlight.
        val type = when (markupAnnot?.type) {
            CPDFAnnotation.Type.UNDERLINE -> {
                AnnotDefaultConfig.underlineColorData.color = color
                AnnotDefaultConfig.underlineColorData.alpha = alpha
                AnnotDefaultConfig.MarkerPenType.UNDER_LINE
            }
            CPDFAnnotation.Type.SQUIGGLY -> {
                AnnotDefaultConfig.squigglyColorData.color = color
                AnnotDefaultConfig.squigglyColorData.alpha = alpha
                AnnotDefaultConfig.MarkerPenType.WAVY_UNDER_LINE
            }
            CPDFAnnotation.Type.STRIKEOUT -> {
                AnnotDefaultConfig.strikeoutColorData.color = color
                AnnotDefaultConfig.strikeoutColorData.alpha = alpha
                AnnotDefaultConfig.MarkerPenType.STRIKEOUT
            }
            else -> {
                AnnotDefaultConfig.highlightColorData.color = color
                AnnotDefaultConfig.highlightColorData.alpha = alpha
                AnnotDefaultConfig.MarkerPenType.HIGH_LIGHT
            }
        }
        annotationMenuView.setMenuItems(
            markupMenuList,
            arrayOf(AnnotDefaultConfig.withAlpha(color, alpha))
        ) { index ->
            when (index) {
                // Index 0 opens the markup panel for this pen type and annotation, 1 copies the
                // marked text, 2 opens the note dialog, and 3 deletes.
                0 -> annotationPresenter.showMarkupAttr(
                    true,
                    type,
                    true,
                    false,
                    (baseAnnotImpl as? CPDFMarkupAnnotImpl)?.onGetAnnotation()
                )
                1 -> {
                    ClipboardUtils.INSTANCE.copyText(activity, markupAnnot?.markedText)
                    ToastUtils.showShortRes(activity, R.string.tip_copy_juicer_success)
                }
                2 -> markupAnnot?.let { openNoteDialog(it) }
                3 -> pdfPageView?.deleteAnnotation(baseAnnotImpl)
            }
            // The note item leaves the popup open; every other item closes it.
            if (index != 2) {
                popupWindow?.dismiss()
            }
        }
        return annotationMenuView
    }

    /**
     * Public entry to the same note dialog the menus open.
     */
    fun showNoteDialogFor(annotation: CPDFAnnotation) = openNoteDialog(annotation)

    /**
     * The dialog opens on the annotation's current content, and NoteContentCallback receives the
     * annotation the result belongs to.
     */
    private fun openNoteDialog(annotation: CPDFAnnotation) {
        NoteDialog.show(
            activity.supportFragmentManager,
            annotation.content,
            true,
            NoteContentCallback(annotation)
        )
    }

    fun getReaderView(): CPDFReaderView? = readerView

    /**
     * The colors are added in the order highlight, underline, strikeout, squiggly, and the array
     * is empty when the reader has no annotation attribute. A new SelectTextMenuCallback handles
     * each click.
     */
    override fun getSelectTextContentView(pdfPageView: CPDFPageView?, inflater: LayoutInflater?): View? {
        val colorList = ArrayList<Int>()
        readerView?.readerAttribute?.annotAttribute?.apply {
            colorList.add(this.highlightAttr.color)
            colorList.add(this.underlineAttr.color)
            colorList.add(this.strikeoutAttr.color)
            colorList.add(this.squigglyAttr.color)
        }
        annotationMenuView.setMenuItems(textSelectMenuList, colorList.toTypedArray()) { index ->
            SelectTextMenuCallback(pdfPageView, this)(index)
        }
        return annotationMenuView
    }

    /**
     * Records the page view and clears any text selection before asking the factory; the base menu
     * is used when the factory returns null.
     */
    override fun getCropImageAreaContentView(
        pdfPageView: CPDFPageView,
        inflater: LayoutInflater
    ): View? {
        pageView = pdfPageView
        cpdfEditSelections = null
        var menuView: View? = EditImageMenuFactory().createCropMenu(this, pdfPageView)
        if (menuView == null){
            menuView = super.getCropImageAreaContentView(pdfPageView, inflater)
        }
        return menuView
    }

    /**
     * Same pattern as the crop menu, with the page rect passed to the factory.
     */
    override fun getEditImageAreaContentView(pdfPageView: CPDFPageView, inflater: LayoutInflater, pageRect: RectF): View? {
        pageView = pdfPageView
        cpdfEditSelections = null
        var menuView: View? = EditImageMenuFactory().createImageEditMenu(this, pdfPageView, pageRect)
        if (menuView == null){
            menuView = super.getEditImageAreaContentView(pdfPageView, inflater, pageRect)
        }
        return menuView
    }
    /**
     * Stores the selection for later handlers. Unlike the other edit getters there is no fallback,
     * so a null from the factory means no menu.
     */
    override fun getEditTextAreaContentView(pdfPageView: CPDFPageView?, inflater: LayoutInflater?, EditSelections: CPDFEditSelections?): View? {
        cpdfEditSelections = EditSelections
        return EditTextMenuFactory().createTextAreaMenu(this, pdfPageView, EditSelections)
    }

    /**
     * Factory first, base menu when the factory returns null.
     */
    override fun getEditLongPressContentView(
        pdfPageView: CPDFPageView,
        pointF: PointF,
        inflater: LayoutInflater
    ): View? {
        var menuView: View? = EditTextMenuFactory().createLongPressMenu(this, pdfPageView, pointF)
        if (menuView == null){
            menuView = super.getEditLongPressContentView(pdfPageView, pointF, inflater)
        }
        return menuView
    }

    override fun getEditTextContentView(pdfPageView: CPDFPageView, inflater: LayoutInflater): View? {
        var menuView: View? = EditTextMenuFactory().createEditTextMenu(pdfPageView)
        if (menuView == null){
            menuView = super.getEditTextContentView(pdfPageView, inflater)
        }
        return menuView
    }

    /**
     * Stores the selection before asking the factory, with the base menu as fallback.
     */
    override fun getEditSelectTextContentView(pdfPageView: CPDFPageView, inflater: LayoutInflater, EditSelections:CPDFEditSelections) : View? {
        cpdfEditSelections = EditSelections
        var menuView: View? = EditTextMenuFactory().createSelectTextMenu(this, pdfPageView, EditSelections)
        if (menuView == null){
            menuView = super.getEditSelectTextContentView(pdfPageView, inflater, EditSelections)
        }
        return menuView
    }

    /**
     * Serves square, circle and line annotations, which share the common menu: index 0 opens shape
     * settings, 1 the note dialog, 2 deletes. Any other type, or no annotation, gives null.
     */
    override fun getShapeContentView(
        pdfPageView: CPDFPageView?,
        baseAnnotImpl: CPDFBaseAnnotImpl<*>?,
        inflater: LayoutInflater?
    ): View? {
        var dashArr:FloatArray? = null
        when (baseAnnotImpl?.onGetAnnotation()?.type) {
            CPDFAnnotation.Type.SQUARE -> {
                // The shape type is set before the cast, so it changes even if the cast fails.
                AnnotDefaultConfig.defaultShapeType = AnnotDefaultConfig.ShapeAnnotationType.SQUARE
                val squartAnnot = baseAnnotImpl.onGetAnnotation() as? CPDFSquareAnnotation
                squartAnnot?.let {
                    AnnotDefaultConfig.squareLineColorData.color = squartAnnot.borderColor
                    AnnotDefaultConfig.squareLineColorData.alpha = squartAnnot.borderAlpha
                    // Without a border style the previous default width is kept.
                    AnnotDefaultConfig.squareLineWidth =
                        squartAnnot.borderStyle?.borderWidth ?: AnnotDefaultConfig.squareLineWidth
                    AnnotDefaultConfig.squareFillColorData.color = squartAnnot.fillColor
                    AnnotDefaultConfig.squareFillColorData.alpha = squartAnnot.fillAlpha
                    // A missing or empty dash array becomes [0f, 0f], so the stored pattern is
                    // never null or empty.
                    dashArr = it.borderStyle?.dashArr ?: floatArrayOf(0f, 0f)
                    if(dashArr?.isEmpty() == true){
                        dashArr = floatArrayOf(0f, 0f)
                    }
                    AnnotDefaultConfig.squareDashPattern = dashArr
                    annotationPresenter.setAttrChangedListener(
                        ShapeSquareAttrListener(it, baseAnnotImpl, pdfPageView)
                    )
                }
                // The swatch reads the stored defaults, so if the cast failed it shows the last
                // stored color.
                annotationMenuView.setMenuItems(
                    commonMenuList,
                    arrayOf(
                        AnnotDefaultConfig.withAlpha(
                            AnnotDefaultConfig.squareLineColorData.color,
                            AnnotDefaultConfig.squareLineColorData.alpha
                        )
                    )
                ) { index ->
                    when (index) {
                        0 -> annotationPresenter.showShapeSettingAttr(true, AnnotDefaultConfig.defaultShapeType, true, false, baseAnnotImpl.onGetAnnotation())
                        1 -> {
                            baseAnnotImpl.onGetAnnotation()?.let {
                                openNoteDialog(it)
                            }

                        }

                        2 -> pdfPageView?.deleteAnnotation(baseAnnotImpl)
                    }
                    popupWindow?.dismiss()
                }
                return annotationMenuView
            }
            CPDFAnnotation.Type.CIRCLE -> {
                // Circles mirror the square branch, with the circle default slots and listener.
                AnnotDefaultConfig.defaultShapeType = AnnotDefaultConfig.ShapeAnnotationType.CIRCLE
                val circleAnnot = baseAnnotImpl.onGetAnnotation() as? CPDFCircleAnnotation
                circleAnnot?.let {
                    AnnotDefaultConfig.circleLineColorData.color = circleAnnot.borderColor
                    AnnotDefaultConfig.circleLineColorData.alpha = circleAnnot.borderAlpha
                    AnnotDefaultConfig.circleLineWidth =
                        circleAnnot.borderStyle?.borderWidth ?: AnnotDefaultConfig.circleLineWidth
                    AnnotDefaultConfig.circleFillColorData.color = circleAnnot.fillColor
                    AnnotDefaultConfig.circleFillColorData.alpha = circleAnnot.fillAlpha
                    dashArr = it.borderStyle?.dashArr ?: floatArrayOf(0f, 0f)
                    if(dashArr?.isEmpty() == true){
                        dashArr = floatArrayOf(0f, 0f)
                    }
                    AnnotDefaultConfig.circleDashPattern = dashArr
                    annotationPresenter.setAttrChangedListener(
                        ShapeCircleAttrListener(it, baseAnnotImpl, pdfPageView)
                    )
                }
                annotationMenuView.setMenuItems(
                    commonMenuList,
                    arrayOf(
                        AnnotDefaultConfig.withAlpha(
                            AnnotDefaultConfig.circleLineColorData.color,
                            AnnotDefaultConfig.circleLineColorData.alpha
                        )
                    )
                ) { index ->
                    when (index) {
                        0 -> annotationPresenter.showShapeSettingAttr(true, AnnotDefaultConfig.defaultShapeType, true, false, baseAnnotImpl.onGetAnnotation())
                        1 -> {
                            baseAnnotImpl.onGetAnnotation()?.let {
                                openNoteDialog(it)
                            }

                        }

                        2 -> pdfPageView?.deleteAnnotation(baseAnnotImpl)
                    }
                    popupWindow?.dismiss()
                }
                return annotationMenuView
            }
            CPDFAnnotation.Type.LINE -> {
                val lineAnnot = baseAnnotImpl.onGetAnnotation() as? CPDFLineAnnotation
                lineAnnot?.let {
                    // A line with no head or tail style counts as LINE; any end style makes it
                    // ARROW, and both end types are stored.
                    AnnotDefaultConfig.defaultShapeType =
                        if (lineAnnot.lineHeadType == CPDFLineAnnotation.LineType.LINETYPE_NONE
                            && lineAnnot.lineTailType == CPDFLineAnnotation.LineType.LINETYPE_NONE) {
                            AnnotDefaultConfig.ShapeAnnotationType.LINE
                        } else {
                            AnnotDefaultConfig.lineHeadType = lineAnnot.lineHeadType
                            AnnotDefaultConfig.lineTailType = lineAnnot.lineTailType
                            AnnotDefaultConfig.ShapeAnnotationType.ARROW
                        }
                    AnnotDefaultConfig.lineColorData.color = lineAnnot.borderColor
                    AnnotDefaultConfig.lineColorData.alpha = lineAnnot.borderAlpha
                    AnnotDefaultConfig.defaultLineWidth =
                        lineAnnot.borderStyle?.borderWidth ?: AnnotDefaultConfig.defaultLineWidth
                    // Stored again so plain lines update the defaults too.
                    AnnotDefaultConfig.lineHeadType = lineAnnot.lineHeadType
                    AnnotDefaultConfig.lineTailType = lineAnnot.lineTailType
                    dashArr = it.borderStyle?.dashArr ?: floatArrayOf(0f, 0f)
                    if(dashArr?.isEmpty() == true){
                        dashArr = floatArrayOf(0f, 0f)
                    }
                    AnnotDefaultConfig.lineDashPattern = dashArr
                    annotationPresenter.setAttrChangedListener(
                        ShapeLineAttrListener(it, baseAnnotImpl, pdfPageView)
                    )
                }
                annotationMenuView.setMenuItems(
                    commonMenuList,
                    arrayOf(
                        AnnotDefaultConfig.withAlpha(
                            AnnotDefaultConfig.lineColorData.color,
                            AnnotDefaultConfig.lineColorData.alpha
                        )
                    )
                ) { index ->
                    when (index) {
                        0 -> annotationPresenter.showShapeSettingAttr(true, AnnotDefaultConfig.defaultShapeType, true, false, baseAnnotImpl.onGetAnnotation())
                        1 -> {
                            baseAnnotImpl.onGetAnnotation()?.let {
                                openNoteDialog(it)
                            }

                        }

                        2 -> pdfPageView?.deleteAnnotation(baseAnnotImpl)
                    }
                    popupWindow?.dismiss()
                }
                return annotationMenuView
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Builds the menu whether or not baseAnnotImpl is null; the reset listener receives it as is.
     */
    override fun getSignatureContentView(
        pdfPageView: CPDFPageView?,
        baseAnnotImpl: CPDFBaseAnnotImpl<*>?,
        inflater: LayoutInflater?
    ): View? {
        // One item, the stamp menu's delete: any tap clears the signed field.
        annotationMenuView.setMenuItems(stampMenuList.sliceArray(1..1), null) { index ->
            SignatureResetListener(baseAnnotImpl, this)(index)
        }
        return annotationMenuView
    }

    /**
     * A recorded sound gets the play menu and anything else the edit menu. A missing or non-sound
     * annotation gives null.
     */
    override fun getSoundContentView(
        pdfPageView: CPDFPageView?,
        baseAnnotImpl: CPDFBaseAnnotImpl<*>?,
        inflater: LayoutInflater?
    ): View? {
        if (baseAnnotImpl == null) {
            return null
        }
        val voiceAnnot = baseAnnotImpl.onGetAnnotation() as? CPDFSoundAnnotation
        voiceAnnot?.let {
            if (it.isRecorded) {
                annotationMenuView.setMenuItems(voiceMenuPlayList, null) { index ->
                    activity.lifecycleScope.async(Dispatchers.Default) {
                        soundContentAction(this@PdfReadersMenuHelper, index, annotationMenuView, pdfPageView, voiceAnnot)
                    }

                }
            } else {
                annotationMenuView.setMenuItems(
                    voiceMenuEditList,
                    null
                ) { index -> VoiceDeleteCallback(pdfPageView, voiceAnnot)(index) }
            }
            return annotationMenuView
        }
        return null
    }

    /**
     * Read through the activity's pdf view each call.
     */
    private fun getAnnotAttribute() = activity.getPdfView()?.readerAttribute?.annotAttribute

    /**
     * A stamp that is a signature gets the signature menu with a remove callback. Other stamps get
     * the full stamp menu with a note callback, and a non-stamp annotation gives null.
     */
    override fun getStampContentView(
        pdfPageView: CPDFPageView?,
        baseAnnotImpl: CPDFBaseAnnotImpl<*>?,
        inflater: LayoutInflater?
    ): View? {
        if (baseAnnotImpl == null) {
            return null
        }
        (baseAnnotImpl.onGetAnnotation() as? CPDFStampAnnotation)?.let {
            return if (it.isStampSignature) {
                annotationMenuView.setMenuItems(signMenuList, null) { index ->
                    StampRemoveCallback(it, pdfPageView, baseAnnotImpl, this)(index)
                }
                annotationMenuView
            } else {
                annotationMenuView.setMenuItems(stampMenuList, null) { index ->
                    StampNoteCallback(baseAnnotImpl, pdfPageView, this)(index)
                }
                annotationMenuView
            }
        }
        return null
    }

    /** What the menu's split-out handlers (the callback and listener classes beside it) reach. */
    companion object {
        /**
         * JvmStatic also exposes these on the class itself to Java callers.
         */
        @JvmStatic
        fun popupWindowOf(helper: PdfReadersMenuHelper) = helper.popupWindow

        @JvmStatic
        fun readerViewOf(helper: PdfReadersMenuHelper) = helper.readerView

        @JvmStatic
        fun activityOf(helper: PdfReadersMenuHelper) = helper.activity
    }
}
