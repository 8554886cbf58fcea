/*
 * Handles an activity result inside the caller's scope: for the two known request codes it
 * resolves an image file, stores its canonical path in the presenter and calls
 * callAfterSaveBitmap, and for any other code it hides the bottom bar. A progress indicator spans
 * the whole call, and the scope is cancelled when it ends.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.content.Intent
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.extension.dismissCustomizedProgress
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun CoroutineScope.handleActivityResult(
    activity: PdfReadersActivity,
    requestCode: Int,
    data: Intent?,
    presenter: PdfReadersAnnotationPresenter,
) {
    try {
        activity.showProgress()
        when (requestCode) {
            // image given by the result intent's uri
            4096 -> {
                // Nothing happens when the intent, its uri or the resolved file is missing.
                data?.data?.let { uri ->
                    val imgFile = FileUtilsExtension.getFileFromUri(presenter.readerActivity, uri)
                    if (imgFile != null && imgFile.exists()) {
                        presenter.imagePath = imgFile.canonicalPath
                        presenter.callAfterSaveBitmap()
                    }
                }
            }

            // image already stored at the presenter's image path
            4112 -> {
                presenter.imagePath?.let {
                    var imgFile = File(it)
                    // The copy, not the original file, is rotated and stored.
                    imgFile = FileUtilsExtension.copyImageFile(presenter.context, imgFile, true)
                    BitmapUtils.rotatePictureForJpg(presenter.context, imgFile.canonicalPath)
                    presenter.imagePath = imgFile.canonicalPath
                    presenter.callAfterSaveBitmap()
                }
            }

            else -> activity.bottomBar.show(false)
        }

    } catch (e: Exception) {
        // Exceptions are only printed, so the finally block still runs.
        e.printStackTrace()
    } finally {
        activity.dismissCustomizedProgress()
        // The receiving scope is cancelled after every result, including failed ones.
        cancel()
    }
}
