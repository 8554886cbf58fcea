/*
 * Runs the page-editing screen for one PDF: it opens the document through the logic presenter,
 * hands it to the adapter, and applies export, insert, delete, rotate and save to the pages
 * selected in the adapter. Each edit launches on the fragment's lifecycle scope and shows
 * progress. It does the document work on the IO dispatcher, then back on the main thread stops
 * progress, marks the fragment as needing a save and refreshes the adapter. The `document` field
 * is shared by all operations; it is set by the verify callback in `loadDocument` and cleared by
 * `closeDocument`, and while it is null the page calls on it are skipped.
 */
package com.veldarel.pdfreaderpro.screenui.reader.presenter

import android.graphics.BitmapFactory
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.document.CPDFDocument
import com.bririzo.core.page.CPDFPage
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.EditPageRecyclerViewAdapter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.EditPageFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.InsertPageSettingDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderLogicPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderSavePresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonLifecycleImp
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.DialogHelper
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EventBusHelper
import unnamed.ToastUtils
import java.io.File

/**
 * Wraps an EditPageFragment and its host activity; resultCallback receives true after pages are
 * inserted and false after pages are deleted, while pageIndexCallback receives a page index once
 * loading finishes.
 */
class KtEditPagePresenter(
    activity: BaseActivity,
    private val fragment: EditPageFragment,
    private val openType: EditPageFragment.OpenType,
    private val resultCallback: ((Boolean) -> Unit)?,
    private val pageIndexCallback: ((Int) -> Unit)?
) : CommonLifecycleImp(activity) {

    /**
     * Null until verification in loadDocument succeeds, and replaced on each load after the
     * previous one is closed.
     */
    var document: CPDFDocument? = null

    /**
     * Created on first use and starts in VIEW_TYPE menu mode; its selectedPages keys are the page
     * indexes every edit operation works on.
     */
    val editPageAdapter: EditPageRecyclerViewAdapter by lazy {
        EditPageRecyclerViewAdapter(activity, fragment, openType).apply {
            setMenuType(EditPageFragment.MenuType.VIEW_TYPE)
        }
    }

    /**
     * Gets its document and logic state from setupFromLogic in loadDocument, so incremental saves
     * depend on a load having completed.
     */
    private val readerSavePresenter by lazy { PdfReaderSavePresenter(activity) }

    private val readerLogicPresenter by lazy { PdfReaderLogicPresenter(activity) }

    /**
     * Copies the selected pages into a new document saved in the extract folder; e.g. selection
     * keys {5, 2} give pageIndexes [5, 2] for the import and sortedPages [2, 5] only for the file
     * name.
     */
    fun exportNewPdf() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.showProgress(R.string.tip_saving, false, false)
            var tempPath: String? = null
            var targetFile: File? = null
            var success = false
            // The vars above are written inside this IO block and read on the main thread after it
            // returns.
            withContext(Dispatchers.IO) {
                val selectedPages = editPageAdapter.selectedPages
                val pageIndexes = IntArray(selectedPages.size)
                val sortedPages = IntArray(selectedPages.size)
                var i = 0
                for (key in selectedPages.keys) {
                    pageIndexes[i] = key.toInt()
                    sortedPages[i] = pageIndexes[i]
                    i++
                }
                sortedPages.sort()
                // The name is built from the ascending index list plus the source file name, so
                // the same selection in any order yields the same name.
                val fileName = FileUtilsExtension.buildExportFileName(
                    sortedPages.toList(),
                    document?.fileName
                )
                tempPath = buildExportPath(fileName)
                targetFile = FileUtilsExtension.toFile(tempPath!!)
                // The target file is created up front only when it does not exist yet.
                if (targetFile != null && !targetFile!!.exists()) {
                    FileUtilsExtension.createFileOrDirectory(targetFile!!, true)
                }

                // If createDocument returns null, success stays false and the error dialog is
                // shown.
                val newDoc = CPDFDocument.createDocument(context)
                if (newDoc != null) {
                    // Pages are imported at position 0 in the key order of selectedPages, not the
                    // sorted order.
                    newDoc.importPages(document, pageIndexes, 0)
                    try {
                        // Any exception from saveAs is turned into a failed export rather than
                        // ending the coroutine.
                        success = newDoc.saveAs(targetFile?.canonicalPath ?: tempPath!!, false)
                    } catch (e: Exception) {
                        success = false
                    }
                }
            }
            fragment.stopProgress()
            if (success) {
                // Only a successful save adds the exported file to the file records.
                targetFile?.canonicalPath?.let { DBUtils.addFileRecord(File(it)) }
            }
            if (success) {
                fragment.setSaveRequired(true)
                // The message shows the saved path; the dialog's answer goes to
                // onExportDialogResult along with the exported file.
                ReaderCommonDialog.Factory.createSimple(
                    activity.supportFragmentManager,
                    "${getString(R.string.document_export_success)}: '${targetFile?.canonicalPath ?: tempPath}'",
                    getString(R.string.document_export_success_open),
                    getString(R.string.button_ok),
                    true,
                    { result -> onExportDialogResult(result, targetFile) }
                )
            } else {
                DialogHelper.showMessage(
                    fragment.childFragmentManager,
                    getString(R.string.document_error_exporting)
                )
            }
        }
    }

    /**
     * A true answer opens the exported file, a false one shows its folder; in Reader mode either
     * follow-up goes through the unsaved-changes prompt, which appears only when getSaveRequired()
     * is true.
     */
    private fun onExportDialogResult(result: Boolean, file: File?) {
        if (result) {
            if (fragment.getOpenType() == EditPageFragment.OpenType.Reader) {
                if (fragment.getSaveRequired()) {
                    activity.showExportActionDialog { saveResult ->
                        if (saveResult) {
                            // Saving first and then opening lets the current document's edits be
                            // written before its activity is finished.
                            fragment.savePdf(true) {
                                activity.openAndFinish(file)
                            }
                        } else {
                            activity.openAndFinish(file)
                        }
                    }
                }
            } else {
                PdfReadersActivity.openFromPath(
                    context,
                    file?.canonicalPath,
                    RecentOpenType.LOCAL
                )
            }
        } else {
            if (fragment.getOpenType() == EditPageFragment.OpenType.Reader) {
                if (fragment.getSaveRequired()) {
                    activity.showExportActionDialog { saveResult ->
                        if (saveResult) {
                            fragment.savePdf(true) {
                                activity.showParentFolder(file)
                            }
                        } else {
                            activity.showParentFolder(file)
                        }
                    }
                }
            } else {
                activity.showParentFolder(file)
            }
        }
    }

    /**
     * Declared on BaseActivity so the prompt uses that activity's fragment manager; the callback
     * gets true when the user picks save.
     */
    private fun BaseActivity.showExportActionDialog(callback: (result: Boolean) -> Unit) {
        ReaderCommonDialog.Factory.createSimple(
            this.supportFragmentManager, getString(R.string.pro_unsaved_changes),
            getString(R.string.save_only_export_text),
            getString(R.string.button_save), false, callback
        )
    }

    /**
     * Starts a reader on the exported file, then finishes the fragment's host activity so the
     * reader that was editing closes.
     */
    private fun BaseActivity.openAndFinish(file: File?) {
        PdfReadersActivity.openFromPath(context, file?.canonicalPath, RecentOpenType.LOCAL)
        fragment.activity?.finish()
    }

    /**
     * Posts the parent folder path to the folder view; a null file or parent gives an empty path.
     */
    private fun BaseActivity.showParentFolder(file: File?) {
        val parent = file?.parentFile?.canonicalPath ?: ""
        EventBusHelper.post("choose_pdf_folder_path_show_file", PdfFileJumpBean(parent, ""))
    }

    /**
     * Runs an incremental save with a progress dialog; FAILED reports false, and every other
     * result counts as success.
     */
    fun savePdf(callback: ((Boolean) -> Unit)?) {
        readerSavePresenter.saveIncremental(
            onPre = {
                fragment.showProgress(getString(R.string.document_saving_wait), false, false)
            },
            onPost = { saveResult ->
                fragment.stopProgress()
                when (saveResult) {
                    PdfReaderSavePresenter.SaveResult.FAILED -> {
                        callback?.invoke(false)
                    }

                    else -> {
                        // saveRecent runs in the background and is not awaited, so the callback
                        // below can fire before it finishes.
                        fragment.lifecycleScope.launch(Dispatchers.IO) {
                            readerSavePresenter.saveRecent(editPageAdapter.getCurrentPage())
                        }
                        EventBusHelper.post("edit page refresh", "")
                        callback?.invoke(true)
                    }
                }
            }
        )
    }

    /**
     * Asks for page size, type and orientation, then inserts one new page after each selected
     * page.
     */
    fun addPage() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            InsertPageSettingDialog.show(
                fragment.childFragmentManager
            ) { pageSize, pageType, isLandscape ->
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.showProgress(R.string.tip_save, false, false)
                    var success = false
                    var isBlankPage = false
                    val newSize = pageSize
                    var imagePath: String? = null
                    val pageList = ArrayList<Int>()

                    withContext(Dispatchers.IO) {
                        // LINE, CELL and MUSIC pick a background drawable by A4 versus any other
                        // size and by orientation; any other type gives -1 and a blank page.
                        val bitmapId = when (pageType) {
                            InsertPageSettingDialog.PAGETYPE.LINE -> {
                                when (pageSize) {
                                    CPDFPage.PageSize.A4 -> if (isLandscape) R.drawable.document_pro_spare_paper_a4_horizontal else R.drawable.document_pro_spare_paper_a4_vertical
                                    else -> if (isLandscape) R.drawable.document_pro_spare_paper_letter_horizontal else R.drawable.document_pro_spare_paper_letter_vertical
                                }
                            }

                            InsertPageSettingDialog.PAGETYPE.CELL -> {
                                when (pageSize) {
                                    CPDFPage.PageSize.A4 -> if (isLandscape) R.drawable.document_pro_spare_paper_grid_a4_horizontal else R.drawable.document_pro_spare_paper_grid_a4_vertical
                                    else -> if (isLandscape) R.drawable.document_pro_spare_paper_grid_letter_horizontal else R.drawable.document_pro_spare_paper_grid_letter_vertical
                                }
                            }

                            InsertPageSettingDialog.PAGETYPE.MUSIC -> {
                                when (pageSize) {
                                    CPDFPage.PageSize.A4 -> if (isLandscape) R.drawable.document_pro_spare_paper_music_a4_horizontal else R.drawable.document_pro_spare_paper_music_a4_vertical
                                    else -> if (isLandscape) R.drawable.document_pro_spare_paper_music_letter_horizontal else R.drawable.document_pro_spare_paper_music_letter_vertical
                                }
                            }

                            else -> {
                                isBlankPage = true
                                -1
                            }
                        }
                        // The drawable is decoded and written as a temporary JPEG; if decoding
                        // fails, imagePath stays null and no image pages are inserted, so success
                        // stays false.
                        if (bitmapId != -1) {
                            val bitmap =
                                BitmapFactory.decodeResource(fragment.resources, bitmapId)
                            if (bitmap != null) {
                                imagePath = BitmapUtils.saveBitmapToTempFile(
                                    bitmap,
                                    StoragePaths.getInstance().getPictureCachePath(context),
                                    "jpeg"
                                )
                            }
                        }

                        try {
                            val selectedPages = editPageAdapter.selectedPages
                            for (key in selectedPages.keys) {
                                pageList.add(key.toInt())
                            }
                            // Landscape swaps the sizes, so a w by h page is inserted as h by w.
                            var pageInsertSize = newSize.w
                            var pageInsertHeight = newSize.h
                            if (isLandscape) {
                                pageInsertSize = newSize.h
                                pageInsertHeight = newSize.w
                            }
                            // Going from the highest index down means an insert never shifts a
                            // selected page not yet visited; with pages 1 and 3 selected,
                            // inserting at 4 and then at 2 puts a new page after each original
                            // one.
                            pageList.sortDescending()
                            // Each new page goes right after a selected page, and indexes are
                            // visited in descending order.
                            for (pageIndex in pageList) {
                                var newPage: CPDFPage? = null
                                if (isBlankPage) {
                                    newPage = document?.insertBlankPage(
                                        pageIndex + 1,
                                        pageInsertSize,
                                        pageInsertHeight
                                    )
                                } else {
                                    if (imagePath != null) {
                                        newPage = document?.insertPageWithImagePath(
                                            pageIndex + 1,
                                            pageInsertSize,
                                            pageInsertHeight,
                                            imagePath!!,
                                            CPDFDocument.PDFDocumentImageMode.PDFDocumentImageModeScaleAspectFit
                                        )
                                    }
                                }
                                // Each insert overwrites success, so the outcome reflects only the
                                // last page handled.
                                success = newPage != null
                            }
                        } catch (exception: Throwable) {
                            // the result of the last insert attempt is kept
                        }
                    }
                    fragment.stopProgress()
                    if (success) {
                        fragment.setSaveRequired(true)
                        val currentPage = editPageAdapter.getCurrentPage()
                        val pageCount = document?.pageCount ?: 0
                        // Keeps the current page within range; with 10 pages and current page 10,
                        // it becomes 9.
                        if (currentPage + 1 > pageCount) {
                            editPageAdapter.setCurrentPage(pageCount - 1)
                        }
                        editPageAdapter.clearSelection()
                        editPageAdapter.refreshPages()
                        resultCallback?.invoke(true)
                    }
                }
            }
        }
    }

    /**
     * Rejects an empty selection and a selection of every page, since the document must keep at
     * least one page, then removes all selected pages in one call.
     */
    private fun confirmDelete(result: Int?) {
        if (editPageAdapter.selectedPages.isEmpty()) {
            ToastUtils.showShortRes(context, R.string.empty_selection_tip)
            return
        }
        if (editPageAdapter.selectedPages.size == editPageAdapter.itemCount) {
            ToastUtils.showShortRes(context, R.string.empty_document_disable_error)
            return
        }
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.showProgress(R.string.cpdf_document_page_task_dialog_removing, false, false)
            var success = false
            val pageList = ArrayList<Int>()
            withContext(Dispatchers.IO) {
                try {
                    val selectedPages = editPageAdapter.selectedPages
                    for (key in selectedPages.keys) {
                        pageList.add(key.toInt())
                    }
                } catch (exception: Throwable) {
                    // pages collected so far are still removed
                }
                // A null document counts as a failed removal.
                success = document?.removePages(pageList.toIntArray()) ?: false
            }
            fragment.stopProgress()
            if (success) {
                fragment.setSaveRequired(true)
                val currentPage = editPageAdapter.getCurrentPage()
                val pageCount = document?.pageCount ?: 0
                // After removal the current page is clamped; with 10 pages, current page 9 and 3
                // removed, 9 + 1 > 7 so it becomes 6.
                if (currentPage + 1 > pageCount) {
                    editPageAdapter.setCurrentPage(pageCount - 1)
                }
                editPageAdapter.clearSelection()
                editPageAdapter.refreshPages()
                resultCallback?.invoke(false)
            }
        }
    }

    /**
     * The singular message is used for exactly one selected page, the plural one otherwise;
     * selection checks happen only after confirming, in confirmDelete.
     */
    fun deletePages() {
        try {
            val text = if (editPageAdapter.selectedPages.size == 1) {
                getString(R.string.pro_document_page_delete_dialog_message)
            } else {
                getString(R.string.second_remove_warn_message)
            }
            DialogHelper.showConfirm(
                fragment.childFragmentManager,
                text,
                { result -> confirmDelete(result) },
                false,
                null
            )
        } catch (e: Exception) {
            // Errors while building or showing the dialog are printed rather than propagated.
            e.printStackTrace()
        }
    }

    /**
     * Adds 90 degrees to each selected page's current rotation, e.g. 0 becomes 90, then turns the
     * matching thumbnails.
     */
    fun rotatePages() {
        if (editPageAdapter.selectedPages.isEmpty()) {
            ToastUtils.showShortRes(context, R.string.empty_selection_tip)
            return
        }

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.showProgress(R.string.document_rotated_wait, false, false)
            var success = false
            // Each index is recorded even when its page is null, so the adapter turns every
            // selected thumbnail.
            val selectedPages = editPageAdapter.selectedPages
            val pageIndexes = IntArray(selectedPages.size)

            withContext(Dispatchers.IO) {
                var i = 0
                for (key in selectedPages.keys) {
                    val pageIndex = key.toInt()
                    pageIndexes[i] = pageIndex
                    val page = document?.pageAtIndex(pageIndex)
                    if (page != null) {
                        // success is overwritten per page, so only the last rotation's result
                        // decides whether the adapter is updated.
                        success = page.setRotation(page.rotation + 90)
                    }
                    i++
                }
            }
            fragment.stopProgress()
            if (success) {
                fragment.setSaveRequired(true)
                editPageAdapter.rotateSelected(pageIndexes)
            }
        }
    }

    /**
     * Releases the open document and clears the field so later operations skip it; errors from
     * close are swallowed.
     */
    fun closeDocument() {
        try {
            if (document != null) {
                document!!.close()
                document = null
            }
        } catch (exception: Throwable) {
            // ignore
        }
    }

    /**
     * Joins the extract folder and the file name with the platform separator.
     */
    private fun buildExportPath(fileName: String): String {
        return StoragePaths.getInstance().getExtractPath(context) + File.separator + fileName
    }

    /**
     * callbackTopVisiblePosition below 0 means the caller is told currentDisplayPage instead.
     * callbackBottomVisiblePosition is only a placeholder count shown before the document is verified.
     */
    fun loadDocument(
        documentId: String?, filePath: String?, currentDisplayPage: Int,
        uriString: String?, source: String, callbackTopVisiblePosition: Int = -1, callbackBottomVisiblePosition: Int = 0
    ) {
        // The previous document is closed before the new one is verified, so the field never holds
        // two open documents.
        closeDocument()
        readerLogicPresenter.fileSource = source
        readerLogicPresenter.setFileLocation(documentId, filePath)
        // Placeholders are drawn at once, before verification finishes, using the placeholder
        // count as the page count.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            editPageAdapter.setCurrentPage(currentDisplayPage)
            editPageAdapter.setPageCount(callbackBottomVisiblePosition)
            // The "refresh_default" payload tells the adapter to draw placeholder items for the
            // first callbackBottomVisiblePosition positions.
            editPageAdapter.notifyItemRangeChanged(0, callbackBottomVisiblePosition, "refresh_default")
        }
        // The callback's document parameter shadows the field, which is why the field is written
        // through this@KtEditPagePresenter.
        readerLogicPresenter.verifyDocument(uriString, false, false) { document, _ ->
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                // If verification did not leave the document open, nothing is wired and the edit
                // button stays as it was.
                if (readerLogicPresenter.documentNotOpen) return@launch
                fragment.getEditButton()?.let {
                    it.alpha = 1f
                    it.isEnabled = true
                }
                this@KtEditPagePresenter.document = document
                // The save presenter is wired before the adapter, so a save requested after this
                // refresh has a document to write.
                readerSavePresenter.setupFromLogic(this@KtEditPagePresenter.document, readerLogicPresenter)
                editPageAdapter.setDocument(this@KtEditPagePresenter.document)
                editPageAdapter.setCurrentPage(currentDisplayPage)
                editPageAdapter.refreshPages()
                // Reports the requested top position, or currentDisplayPage when it is negative,
                // as the default -1 is.
                pageIndexCallback?.invoke(if (callbackTopVisiblePosition < 0) currentDisplayPage else callbackTopVisiblePosition)
            }
        }
    }
}
