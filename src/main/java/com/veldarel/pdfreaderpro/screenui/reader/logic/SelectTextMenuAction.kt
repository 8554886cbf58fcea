/*
 * Handles the text-selection popup menu: index 0 copies the selection, and indices 1 to 4 create
 * highlight, underline, strikeout or squiggly markup on it. The popup is dismissed afterward in
 * every case, even when the page view is null.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.briribex.kmpdfreader.reader.KMPDFPageView
import com.briribex.kmpdfreader.reader.KMPDFPageView.SelectFuncType
import com.veldarel.pdfreaderpro.R
import unnamed.ToastUtils

internal class SelectTextMenuAction(
    private val pageView: KMPDFPageView?,
    private val helper: PdfAnnotMenuHelper,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (pageView != null) {
            if (index == 0) {
                pageView.A(SelectFuncType.COPY)
                ToastUtils.showToast(activityOf(helper), R.string.under_development)
            } else {
                // Copying needs no check, but markup first checks that the document is editable,
                // with notify on. When it is not editable, f0 is called on the reader view and no
                // markup is made.
                if (activityOf(helper).presenter.checkEditable(helper.readerView?.getKmpdfDocument(), notify = true)) {
                    if (index == 1) {
                        pageView.A(SelectFuncType.HIGHLIGHT)
                    } else if (index == 2) {
                        pageView.A(SelectFuncType.UNDERLINE)
                    } else if (index == 3) {
                        pageView.A(SelectFuncType.STRIKEOUT)
                    } else if (index == 4) {
                        pageView.A(SelectFuncType.SQUIGGLY)
                    }
                } else {
                    helper.readerView?.f0()
                }
            }
        }
        helper.popupWindow?.dismiss()
    }
}
