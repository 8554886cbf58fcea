/*
 * Handles a save result from PdfReaderSavePresenter: it stops the reader fragment's progress, then
 * on FAILED shows a toast, and on any other result shows the activity content frame and asks the
 * fragment manager to open the edit-page fragment for the same file.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import com.veldarel.pdfreaderpro.screenui.reader.fragment.EditPageFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderFragment
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderSavePresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersFragmentManager
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import unnamed.animateVisibility
import unnamed.showToast

internal class SaveResultCallback(
    private val readerFragment: ReaderFragment,
    private val activity: PdfReadersActivity,
    private val manager: PdfReadersFragmentManager
) : (PdfReaderSavePresenter.SaveResult) -> Unit {
    override fun invoke(result: PdfReaderSavePresenter.SaveResult) {
        // Progress stops before the branch, so it ends on failure as well as success.
        readerFragment.stopProgress()
        if (result == PdfReaderSavePresenter.SaveResult.FAILED) {
            activity.showToast(2131887040)
        } else {
            activity.getContentFrame().animateVisibility(true)
            val name = EditPageFragment::class.java.simpleName
            val filePath = readerFragment.getFilePath()
            val fileName = readerFragment.getFileName()
            // With no PDF view, both the current page and the page count fall back to 0, so the
            // manager receives 0 and 0.
            val currentPage = readerFragment.getPdfView()?.getPageNum() ?: 0
            val fileKey = readerFragment.getFileKey() ?: ""
            val fromType = readerFragment.getSourceType()
            manager.openFragment(name, filePath, fileName, currentPage, fileKey, fromType, readerFragment.getPdfView()?.getPageCount() ?: 0)
        }
    }
}
