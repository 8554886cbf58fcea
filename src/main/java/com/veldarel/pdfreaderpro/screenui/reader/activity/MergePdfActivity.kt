/*
 * Shows the files recorded in the app database and lets the user pick several PDFs to join into
 * one new PDF. The adapter holds the chosen documents in its selections map and calls back on each
 * change, which fades the merge button area in once at least two are picked. Tapping merge asks
 * for a file name, shows a cancellable progress dialog and starts mergePdf on an IO coroutine. The
 * finished job reports back on the main thread, which shows a result dialog, hides the button
 * area, reloads the list and clears the selections. mergeJob is the shared handle that lets the
 * progress dialog cancel the merge.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityPdfMergeBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.utils.rebuildList
import com.veldarel.pdfreaderpro.screenui.reader.adapter.MergePdfAdapter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.EnterDialog
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showCustomizedProgress
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.extension.stopCustomizedProgress
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnimationUtils
import unnamed.EventBusHelper
import unnamed.ThemeUtils

class MergePdfActivity :
    BaseBindingActivity<ActivityPdfMergeBinding>(ActivityPdfMergeBinding::inflate) {

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK so the screen can be started from a non-Activity context such as
     * the application context.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MergePdfActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    /**
     * Handle of the latest merge coroutine, assigned after the progress dialog is shown so its
     * cancel callback can stop the merge; each new merge replaces it.
     */
    private var mergeJob: Job? = null

    /**
     * Created lazily on first use; the adapter's change callback runs changeMergeButtonState so
     * the button area follows the selection count.
     */
    private val proAdapter by lazy { MergePdfAdapter(this, this) { changeMergeButtonState() } }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = getString(R.string.merge_pdf)
        binding.idPdfMergeList.apply {

            // isForceDarkAllowed exists only from API 29 (Q), so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }
            setHasFixedSize(true)
            val manager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }
            layoutManager = manager
            adapter = proAdapter
        }
        binding.refreshLayout.setOnRefreshListener { loadData() }

        binding.mergeButton.apply {
            val green = ThemeUtils.getPrimaryColor(context)
            setSolidColor(green)
            refresh()
            clickAlphaWithTrigger {

                // The suggested name starts from the adapter's summary of the current selection,
                // saved in the app's merge folder with a .pdf suffix.
                val exportFileName = proAdapter.getSummary()
                val pathFile = StoragePaths.getInstance().getMergePath(applicationContext)
                var pathFileName = "$exportFileName.pdf"
                var destFilePath = File(pathFile, pathFileName).canonicalPath
                // getAvailableFileFromPath turns a taken path into a free one. The dialog suggests the
                // display name of that free path.
                destFilePath = FileUtilsExtension.getAvailableFileFromPath(destFilePath).canonicalPath
                // The typed name may differ from the suggestion, so on confirm the target path is
                // rebuilt from it and checked for a free name again.
                EnterDialog(
                    EnterDialog.EnterType.ENTER_PDF_NAME,
                    FileUtilsExtension.getBaseName(File(destFilePath))
                ) { isOK, name ->
                    if (isOK) {
                        try {
                            StoragePaths.getInstance().getMergePath(applicationContext).let { pathFileValue ->
                                val loadingTxt = R.string.merge_loading
                                pathFileName = "$name.pdf"
                                destFilePath = File(pathFileValue, pathFileName).canonicalPath
                                destFilePath = FileUtilsExtension.getAvailableFileFromPath(destFilePath).canonicalPath
                                // The progress callback cancels a still-running merge and deletes
                                // the target path so an unfinished output file is not left behind;
                                // it does nothing if mergeJob is still null.
                                showCustomizedProgress(
                                    loadingTxt,
                                    progressChange = {
                                        mergeJob?.let {
                                            if (it.isActive) {
                                                it.cancel()
                                            }
                                            FileUtilsExtension.deleteFile(destFilePath)
                                        }
                                    }
                                )
                                // The end callback comes from the IO coroutine, so all UI work
                                // inside it is relaunched on Dispatchers.Main.
                                mergeJob = mergePdf(destFilePath) { isMerged ->
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        stopCustomizedProgress()
                                        if (isMerged) {
                                            val message =
                                                getString(R.string.merge_success_message).format(
                                                    destFilePath
                                                )
                                            // On success the first button opens the new file in
                                            // the reader; the other button posts the output's
                                            // parent folder on the event bus, using an empty
                                            // string if the file has no parent.
                                            ReaderCommonDialog.Factory.createSimple(
                                                supportFragmentManager,
                                                title = message,
                                                firstButtonText = getString(R.string.open),
                                                secondButtonText = getString(R.string.close),
                                                boldFirstButton = true,
                                                callback = { isFirstBtnAction ->
                                                    if (isFirstBtnAction) {
                                                        PdfReadersActivity.openFromPath(
                                                            this@MergePdfActivity,
                                                            destFilePath,
                                                            RecentOpenType.LOCAL
                                                        )
                                                    } else {
                                                        val file = File(destFilePath)
                                                        EventBusHelper.post(
                                                            "choose_pdf_folder_path_show_file",
                                                            PdfFileJumpBean(
                                                                file.parentFile?.canonicalPath ?: "",
                                                                ""
                                                            )
                                                        )
                                                    }
                                                }
                                            )
                                        } else {
                                            ReaderCommonDialog.Factory.createSimple(
                                                supportFragmentManager,
                                                title = getString(R.string.merge_fail_message).format(
                                                    destFilePath
                                                ),
                                                firstButtonText = getString(R.string.done)
                                            )
                                        }
                                        // The button area is hidden directly because the
                                        // selections are cleared below and no selection callback
                                        // would hide it.
                                        binding.contentFrame.visibility = View.GONE
                                        // After the reload, selections are emptied and every row
                                        // is rebound with a payload, so only the selection state
                                        // is redrawn instead of a full rebind.
                                        loadData {
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                proAdapter.selections.clear()
                                                proAdapter.notifyItemRangeChanged(
                                                    0,
                                                    proAdapter.files.size,
                                                    "Incremental refresh"
                                                )
                                            }
                                        }

                                    }

                                }

                            }
                        } catch (e: Throwable) {
                        }
                    }
                }.showDialogFragment(
                    supportFragmentManager,
                    "NewNameFragmentDialog:insert"
                )
            }
        }
        loadData()
    }

    /**
     * Fades the merge button area in for two or more selections and out otherwise, so one selected
     * file hides it. Posting to Main lets the adapter call this from any thread.
     */
    private fun changeMergeButtonState() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.contentFrame.let {
                if (proAdapter.selections.size >= 2) {
                    AnimationUtils.fadeIn(it)
                } else {
                    AnimationUtils.fadeOut(it)
                }
            }
        }
    }

    /**
     * Appends all pages of each selected document to a new empty document, then saves it to
     * destFilePath. Each importPages inserts at the output's current page count, so with sources
     * of 3 and 5 pages the second starts at index 3 and the result has 8. Each imported source
     * document is closed whether its import worked or not. The returned Job is kept in mergeJob
     * for cancellation.
     */
    private fun mergePdf(destFilePath: String, endCallBack: (Boolean) -> Unit) =
        lifecycleScope.launch(Dispatchers.IO) {
            var isMergeSuccess = false
            var hasImportFailed = false
            val selections =
                proAdapter.selections.keys
            val outPdfDoc =
                CPDFDocument.createDocument(
                    this@MergePdfActivity
                )
            // If the new document cannot be created, no import runs, the flag stays false, and the
            // target is deleted and failure reported; an empty selection also ends as failure.
            if (outPdfDoc != null) {
                for (key in selections) {
                    // Checked per file, so a cancellation stops further imports at the next
                    // iteration.
                    if (isActive) { //协程是活的
                        val item = proAdapter.selections[key] ?: continue
                        if (outPdfDoc.importPages(
                                item.document, 0,
                                item.document.pageCount - 1, outPdfDoc.pageCount
                            )
                        ) { // Merge
                            // The flag stays false once any earlier import has failed.
                            isMergeSuccess = !hasImportFailed
                            item.document.close()
                        } else { // Merge failed
                            // Remembered so that a later successful import cannot turn the result
                            // back to success.
                            hasImportFailed = true
                            isMergeSuccess = false
                            item.document.close()
                        }
                    }
                }
            }
            // Saving only happens when every import succeeded and the job was not cancelled; a
            // null document or a throwing saveAs both count as failure.
            if (isMergeSuccess && isActive) { // 协程是活的
                isMergeSuccess = try {
                    outPdfDoc?.saveAs(destFilePath, false) ?: false
                } catch (e: Exception) { // Save PDF exception
                    false
                }
            }
            // A saved file is registered in the database so it shows up in the reloaded list;
            // otherwise whatever exists at the target path is removed.
            if (isMergeSuccess) { //合并成功
                DBUtils.addFileByPath(destFilePath)
            } else { //合并失败
                FileUtilsExtension.deleteFile(destFilePath)
            }
            // A cancelled job always reports false, even if the save had already succeeded.
            endCallBack(if (isActive) isMergeSuccess else false)
        }

    /**
     * Marks each PDF entry as a collection item when its path is found in the collection store,
     * hands the list to the adapter, and shows either the empty view or the list depending on the
     * adapter's item count.
     */
    private fun notifyAdapter(newList: List<LocalFileBeanData>) {
        lifecycleScope.launch(Dispatchers.Main) {
            for (element in newList) {
                if (element.mimetype == "pdf") {
                    element.iscollection =
                        CollectionBean.existsByPath(element.absolutepath)
                }
            }
            withContext(Dispatchers.Main) {
                proAdapter.setFiles(newList.toMutableList())
                if (proAdapter.itemCount <= 0) {
                    AnimationUtils.showOrHide(binding.idPdfMergeEmpty, true)
                    AnimationUtils.showOrHide(binding.idPdfMergeList, false)
                } else {
                    AnimationUtils.showOrHide(binding.idPdfMergeEmpty, false)
                    AnimationUtils.showOrHide(binding.idPdfMergeList, true)
                }
            }
        }
    }

    /**
     * Reloads every database entry, has rebuildList sort it by date and passes the result to
     * notifyAdapter. Errors from the rebuild are swallowed, so the old list stays. It is used by
     * pull-to-refresh and after each merge. onComplete runs in the same coroutine right after
     * rebuildList returns.
     */
    fun loadData(onComplete: (() -> Unit)? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.refreshLayout.isRefreshing = true
            val dbListData = DBUtils.getAllDataInDB()
            try {
                dbListData.rebuildList(
                    false,
                    LocalFileBeanData.SORT_TYPE_DATE,
                ) {
                    notifyAdapter(it)
                }
            } catch (throwable: Throwable) {

            }
            binding.refreshLayout.let {
                // The spinner is cleared on a fixed 2000 ms delay rather than when the adapter
                // update finishes, so it shows for two seconds even on a fast load.
                it.postDelayed({ it.isRefreshing = false }, 2000)
            }
            onComplete?.invoke()
        }
    }
}
