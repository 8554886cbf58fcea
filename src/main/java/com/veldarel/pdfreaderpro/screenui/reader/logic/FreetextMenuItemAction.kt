/*
 * Handles a tap on the free-text annotation popup menu by position, then dismisses the popup for
 * every index, including ones with no branch. Index 0 copies the text and records its content and
 * style as the free-text defaults. Index 1 calls q on the page view and hides the panel. Indices 2
 * and 3 select tabs 0 and 1 without the edit-mode check, and index 4 calls r.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfkit.annotation.KMPDFFreetextAnnotation
import com.briribex.kmpdfreader.proxy.a
import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.widget.AnnotMenuRecycleView
import com.veldarel.pdfreaderpro.utils.ClipboardUtil
import unnamed.ToastUtils

internal class FreetextMenuItemAction(
    private val menuView: AnnotMenuRecycleView,
    private val freeTextAnnotation: KMPDFFreetextAnnotation,
    private val helper: PdfAnnotMenuHelper,
    private val pageView: KMPDFPageView?,
    private val annotImpl: a<*>?,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (index == 0) {
            ClipboardUtil.copy(menuView.context, freeTextAnnotation.content)
            ToastUtils.showToast(activityOf(helper), R.string.under_development)
            // Defaults are recorded only when the annotation has a text attribute; a null font
            // name is stored as an empty string.
            freeTextAnnotation.freetextDa?.apply {
                AnnotDefaultConfig.apply {
                    freeTextContent = freeTextAnnotation.content
                    freeTextColor = color
                    freeTextAlpha = freeTextAnnotation.alpha
                    freeTextFontSize = fontSize
                    freeTextFontName = fontName ?: ""
                }
            }
        } else if (index == 1) {
            pageView?.q(annotImpl)
            presenterOf(helper).hidePanel()
        } else if (index == 2) {
            presenterOf(helper).selectTab(0, checkEditMode = false)
        } else if (index == 3) {
            presenterOf(helper).selectTab(1, checkEditMode = false)
        } else if (index == 4) {
            pageView?.r(annotImpl)
        }
        helper.popupWindow?.dismiss()
    }
}
