/*
 * Handles an activity result in the PDF reader by resolving an image file for the request code. It
 * stores that file's canonical path in presenter.filePath and then runs suspendAfterSaveBitmap.
 * Any other request code only clears the activity's picking flag. A loading dialog is shown for
 * the duration. Exceptions are printed, and on every exit path the dialog is dismissed and the
 * receiver scope is cancelled.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.content.Intent
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.extension.dismissLoadingDialog
import com.veldarel.pdfreaderpro.utils.extension.showLoadingDialog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun CoroutineScope.handleActivityResult(
    activity: PdfReadersActivity,
    requestCode: Int,
    data: Intent?,
    presenter: PdfReadersAnnotPresenter
) {
    try {
        activity.showLoadingDialog()

        when (requestCode) {
            // file chosen through the intent's data uri
            4096 -> {
                // Returning here still runs the finally block, so the dialog is closed and the
                // scope cancelled.
                val uri = data?.data ?: return

                val imagePath = FileUtilsExtension.uriToFile(presenter.activity, uri)
                if (imagePath == null || !imagePath.exists()) return
                // suspendAfterSaveBitmap reads the path from the presenter, so it must be set
                // first.
                presenter.filePath = imagePath.canonicalPath

                presenter.suspendAfterSaveBitmap()

            }

            // file already written to the presenter's file path
            4112 -> {
                val imagePath = File(presenter.filePath)
                // The copy's path, after handleImageFile, replaces filePath.
                val updatedImage = FileUtilsExtension.copyFile(
                    presenter.context, imagePath, true
                )
                BitmapUtils.handleImageFile(
                    presenter.context, updatedImage.canonicalPath
                )
                presenter.filePath = updatedImage.canonicalPath
               presenter.suspendAfterSaveBitmap()
            }

            else -> {
                activity.getPickState().setPicking(false)
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        activity.dismissLoadingDialog()
        // The calling scope is cancelled after every result, so it cannot be reused for later
        // work.
        cancel()
    }
}
