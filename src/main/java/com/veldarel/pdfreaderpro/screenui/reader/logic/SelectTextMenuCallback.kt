package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.R
import unnamed.ToastUtils

/*
 * Text-selection menu handler.
 * Mapping:
 *  - Cases 0-3 are text markup operations; they check whether the current
 *    document is editable. If not editable, clear focus and bail out.
 *  - Case 4 is copy to clipboard and does not need document editability.
 */
internal class SelectTextMenuCallback(
    private val pageView: CPDFPageView?,
    private val helper: PdfReadersMenuHelper,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val localPageView = pageView
        // Without a page view nothing runs except closing the popup.
        if (localPageView != null) {
            // Copy skips the editability check and confirms with a toast.
            if (index == 4) {
                localPageView.operateSelections(CPDFPageView.SelectFuncType.COPY)
                ToastUtils.showShortRes(
                    PdfReadersMenuHelper.activityOf(helper),
                    R.string.host_copy_to_clipboard,
                )
            } else if (PdfReadersMenuHelper.activityOf(helper).logicPresenter
                    .checkEditable(PdfReadersMenuHelper.readerViewOf(helper)?.getPDFDocument(), true)
            ) {
                // Only indices 0-3 apply markups; any other index besides 4 passes the editability
                // check but does nothing.
                when (index) {
                    0 -> localPageView.operateSelections(CPDFPageView.SelectFuncType.HIGHLIGHT)
                    1 -> localPageView.operateSelections(CPDFPageView.SelectFuncType.UNDERLINE)
                    2 -> localPageView.operateSelections(CPDFPageView.SelectFuncType.STRIKEOUT)
                    3 -> localPageView.operateSelections(CPDFPageView.SelectFuncType.SQUIGGLY)
                }
            } else {
                // Document is not editable; clear the annotation focus.
                PdfReadersMenuHelper.readerViewOf(helper)?.removeAllAnnotFocus()
            }
        }
        // The popup is dismissed for every index, whether or not an action ran.
        PdfReadersMenuHelper.popupWindowOf(helper)?.dismiss()
    }
}
