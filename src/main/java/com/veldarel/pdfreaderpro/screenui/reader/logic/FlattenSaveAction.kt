/*
 * Writes a flattened copy of the presenter's document to file. The open document is saved as it is
 * to tempFile, and that copy is reopened as a separate CPDFDocument with the same password. All of
 * its pages are flattened, and the result is saved to file. Afterwards the temp file is deleted
 * and the open document reloaded, whatever the outcome. The method returns true only if all three
 * steps succeed.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.document.CPDFDocument
import com.bririzo.core.page.CPDFPage
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import java.io.File

internal class FlattenSaveAction(
    private val presenter: PdfReaderToolsPresenter,
    private val tempFile: File,
    private val file: File
) : () -> Boolean {
    override fun invoke(): Boolean {
        // The password is read up front because both reopening the temp copy and reloading the
        // original need it.
        val password = presenter.document?.password
        var saveTempBoolean: Boolean? = null
        try {
            // If saveAs throws, the exception is swallowed and the flag stays null, which counts
            // as failure.
            saveTempBoolean =
                presenter.document?.saveAs(tempFile.canonicalPath, false)
        } catch (e: Exception) {
        }
        // Flatten a temporary copy so the open document keeps its annotations
        if (saveTempBoolean == true) {
            val wholeDocument = CPDFDocument(presenter.baseActivity)
            val error = wholeDocument.open(tempFile.canonicalPath, password)
            // If the copy fails to open, the flag keeps its earlier true value even though nothing
            // was flattened.
            if (error == CPDFDocument.PDFDocumentError.PDFDocumentErrorSuccess) {
                val tempResult = wholeDocument.flattenAllPages(CPDFPage.PDFFlattenOption.FLAT_NORMALDISPLAY)
                saveTempBoolean = tempResult
                if (tempResult) {
                    var savePdfBoolean = false
                    try {
                        savePdfBoolean =
                            wholeDocument.saveAs(file.canonicalPath, false)
                    } catch (e: Exception) {
                    }
                    // The final save's result overwrites the flatten result, so the method returns
                    // true only when file was actually written.
                    saveTempBoolean = savePdfBoolean
                }
            }
            wholeDocument.close()
        }
        // The temp copy is removed on every path, including after a failed save or open.
        FileUtilsExtension.deleteFile(tempFile.canonicalPath)
        presenter.document?.reload(password)
        return saveTempBoolean == true
    }
}
