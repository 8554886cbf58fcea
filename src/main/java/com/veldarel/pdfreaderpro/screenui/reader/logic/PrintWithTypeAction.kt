/*
 * Maps the chosen print quality to a render scale and hands the document to the print helper. The
 * helper pulls page bitmaps back through the presenter's renderer.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.graphics.Bitmap
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PrintSettingDialog
import com.veldarel.pdfreaderpro.utils.print.PrintHelper
import com.veldarel.pdfreaderpro.utils.print.ProPrintAdapter

internal class PrintWithTypeAction(
    private val presenter: PdfReaderToolsPresenter,
    private val document: CPDFDocument
) : (PrintSettingDialog.PrintType, Boolean) -> Unit {
    override fun invoke(type: PrintSettingDialog.PrintType, isColor: Boolean) {
        // Any type other than PRINT_SD and PRINT_HD gets the largest scale, 3.0.
        val scale = when (type) {
            PrintSettingDialog.PrintType.PRINT_SD -> 1.5f
            PrintSettingDialog.PrintType.PRINT_HD -> 2.3f
            else -> 3.0f
        }
        PrintHelper.printDocument(
            presenter.activity,
            document.fileName,
            document.pageCount,
            scale,
            isColor,
            object : ProPrintAdapter.IPrintCallback {
                // The scale given here is an Int, not the Float passed above; it is forwarded
                // unchanged to the presenter.
                override fun renderPage(
                    pageNo: Int,
                    scale: Int,
                    isRotate: Boolean
                ): Bitmap? {
                    // Pages are rendered on demand by the presenter, and a null bitmap is returned
                    // to the print adapter as is.
                    return presenter.renderPageBitmap(
                        pageNo,
                        scale,
                        isRotate
                    )
                }

                override fun onFinish() {

                }
            }
        )
    }

}
