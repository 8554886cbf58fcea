/*
 * Acts as the confirmation callback for exported images. A declined prompt posts an event that
 * carries the export folder's path. A confirmed prompt shares the images: one image goes out
 * directly as JPEG, while several are first zipped on the IO dispatcher behind a progress
 * indicator. The zip is then shared, or an error message is shown. Every confirmed path ends with
 * the presenter's closeDocumentIfOwned.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.DialogHelper
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EventBusHelper
import com.veldarel.pdfreaderpro.utils.ZipUtils

/** Shares the exported images; several images are packed into one zip file first. */
internal class BitmapShareAction(
    private val activity: BaseActivity,
    private val imagePaths: List<String>,
    private val presenter: PdfReaderToolsPresenter,
    private val renameImageParent: File?
) : (Boolean) -> Unit {
    override fun invoke(isConfirm: Boolean) {
        // Launching in the activity's lifecycle scope on the main dispatcher ties the work to the
        // activity's lifecycle and keeps UI calls on the main thread.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Declining skips sharing and posts the folder path instead; a null folder sends an
            // empty path.
            if (!isConfirm) {
                EventBusHelper.post(
                    "choose_pdf_folder_path_show_file",
                    PdfFileJumpBean(
                        renameImageParent?.canonicalPath ?: "",
                        ""
                    )
                )
                return@launch
            }
            // A single image needs no archive, so it is shared as is and no progress indicator is
            // shown.
            if (imagePaths.size == 1) {
                IntentHelper.shareFiles(
                    context = presenter.getBaseActivity(),
                    pathArray = imagePaths,
                    type = "image/jpeg"
                )
                presenter.closeDocumentIfOwned()
                return@launch
            }
            activity.showProgress(R.string.pdf_tips_18, false, false)
            // The zip path is the folder's canonical path plus .zip, so /x/export becomes
            // /x/export.zip, beside the folder rather than inside it.
            val exportImagesZip = if (renameImageParent != null) {
                File(renameImageParent.canonicalPath + ".zip")
            } else {
                null
            }
            // A null folder short-circuits to false without switching to IO, and any exception
            // thrown while zipping also counts as failure.
            val exportSucceed = exportImagesZip != null && withContext(Dispatchers.IO) {
                try {
                    ZipUtils.zipFiles(imagePaths.toList(), exportImagesZip.canonicalPath)
                } catch (e: Exception) {
                    false
                }
            }
            // Progress is stopped before branching, so it ends on both success and failure.
            activity.stopProgress()
            if (exportSucceed && exportImagesZip != null) {
                IntentHelper.shareFiles(
                    context = presenter.getBaseActivity(),
                    pathArray = listOf(exportImagesZip.canonicalPath),
                    type = "application/zip"
                )
            } else {
                DialogHelper.showMessage(
                    presenter.getBaseActivity().supportFragmentManager,
                    activity.getString(R.string.pdf_tips_34)
                )
            }
            presenter.closeDocumentIfOwned()
        }
    }
}
