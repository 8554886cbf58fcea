/*
 * Starts printing the given document at the chosen quality. The print type maps to a render scale,
 * and PrintHelper receives that scale along with the file name, page count and annotation choice.
 * A PrintCallbackAdapter renders the pages through the presenter.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PrintSettingDialog.PrintType
import com.veldarel.pdfreaderpro.utils.print.PrintHelper

internal class PrintSettingsCallback(
    private val presenter: PdfReaderToolsPresenter,
    private val document: CPDFDocument
) : (PrintType, Boolean) -> Unit {
    override fun invoke(type: PrintType, includeAnnotations: Boolean) {
        val printScale = when (type) {
            PrintType.PRINT_SD -> 1.5f
            PrintType.PRINT_HD -> 2.3f
            else -> 3.0f
        }
        PrintHelper.print(
            presenter.baseActivity,
            document.fileName,
            document.pageCount,
            printScale,
            includeAnnotations,
            PrintCallbackAdapter(presenter)
        )
    }
}
