/*
 * Shows a progress indicator, starts the presenter's image job for a directory and handles the
 * job's callback in a main-thread coroutine. On success a dialog either closes the document
 * (confirm) or shares the images: one image is shared as JPEG, while several are zipped beside
 * their folder and the archive is shared. On failure an error message is shown, the image folder
 * is deleted on the IO dispatcher and the document is closed. The returned jobs are passed to the
 * presenter through setJobOf.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.CustomizedCommonDialog
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.CommonDialogHelper
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.ZipUtils
import com.veldarel.pdfreaderpro.utils.extension.showActivityProgressRes
import com.veldarel.pdfreaderpro.utils.extension.showCustomizedProgress
import com.veldarel.pdfreaderpro.utils.extension.stopCustomizedProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The function does not wait for the callback's coroutine to finish; it ends once the jobs have
 * been handed to the presenter.
 */
private suspend fun loadPdfToBitmaps(
    activity: BaseActivity,
    presenter: PdfReaderToolsPresenter,
    dir: String,
) {
    showCustomizedProgress(
        activity, R.string.toast_processing, cancel =
        PdfLoadCancelCallback(presenter)
    )
    val imageJobs = presenter.startImageJobOf(dir) { toResult, imagePaths, renameImageParent ->
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // The progress indicator is dismissed first in both outcomes, before any dialog or
            // message appears.
            stopCustomizedProgress(activity)
            if (toResult) {
                // The folder name in the message falls back to empty text when renameImageParent
                // is null. The cancel button carries the share label, so a false result from this
                // dialog starts sharing.
                CustomizedCommonDialog.factory.show(
                    activity.supportFragmentManager, true,
                    imageFrom = CustomizedCommonDialog.ImageFrom.None.name,
                    message = "${activity.getString(R.string.image_saved_folder_confirm_share_tip)}: '${renameImageParent ?: ""}'",
                    cancelable = true,
                    cancelText = activity.getString(R.string.local_doc_more_menu_share),
                    confirmText = activity.getString(R.string.scan_i_know)
                ) { confirmed ->
                    if (!confirmed) {
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            if (!confirmed) {
                                var isZipSuccess = false
                                var zipFile: File? = null
                                // A single image is shared directly as JPEG, with no archive and
                                // no zipping progress.
                                if (imagePaths.size == 1) {
                                    DocumentIntentUtils.instance.shareFilePaths(
                                        presenter.activityOf(),
                                        imagePaths,
                                        "image/jpeg"
                                    )
                                } else {
                                    // This progress indicator cannot be dismissed by the user
                                    // while the archive is being built.
                                    activity.showActivityProgressRes(
                                        R.string.common_progess_zipping,
                                        cancelable = false, cancelableOutside = false
                                    )
                                    // When renameImageParent is null, no archive is built,
                                    // isZipSuccess stays false and the failure message is shown.
                                    renameImageParent?.let {
                                        // The archive sits next to the image folder, for example
                                        // /a/imgs becomes /a/imgs.zip.
                                        zipFile = File(it.canonicalPath + ".zip")
                                        // Zipping runs on the IO dispatcher, and any exception it
                                        // throws becomes a false result.
                                        val result = withContext(Dispatchers.IO) {
                                            try {
                                                return@withContext ZipUtils.zipFiles(
                                                    imagePaths.toList(),
                                                    zipFile!!.canonicalPath
                                                )
                                            } catch (e: Exception) {
                                                // zipping failed, reported as false below
                                            }
                                            return@withContext false
                                        }
                                        isZipSuccess = result
                                    }
                                    // Zipping progress is stopped before either the share or the
                                    // error message.
                                    stopProgress(activity)
                                    if (isZipSuccess) {
                                        DocumentIntentUtils.instance.shareFilePaths(
                                            presenter.activityOf(),
                                            listOf(zipFile!!.canonicalPath),
                                            "application/zip"
                                        )
                                    } else {
                                        CommonDialogHelper.showMessage(
                                            presenter.activityOf().supportFragmentManager,
                                            activity.getString(R.string.pdf_load_fail)
                                        )
                                    }
                                }
                                // On the share path the document is closed once any share has
                                // been started.
                                presenter.closeDocument()
                            }
                        }
                    } else {
                        // Choosing the confirm button closes the document without sharing.
                        presenter.closeDocument()
                    }
                }

            } else {
                CommonDialogHelper.showMessage(
                    presenter.activityOf().supportFragmentManager,
                    activity.getString(R.string.pdf_load_fail)
                )
                // The image folder is deleted off the main thread, and only when renameImageParent
                // is not null.
                withContext(Dispatchers.IO) {
                    renameImageParent?.let {
                        FileUtilsExtension.deleteDirRecursively(it.canonicalPath)
                    }
                }
                presenter.closeDocument()
            }

        }
    }
    // The presenter receives the jobs returned by startImageJobOf.
    presenter.setJobOf(imageJobs)
}
