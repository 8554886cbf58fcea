/*
 * Ends a bitmap-loading job by stopping the progress indicator and then taking one of two paths:
 * with toResult it asks the user to confirm saving into the images' parent folder, otherwise it
 * reports an exceptional file, moves the images and closes the document.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.DialogHelper
import com.veldarel.pdfreaderpro.utils.extension.stopCustomizedProgress
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleBitmapLoadResult(
    activity: BaseActivity,
    toResult: Boolean,
    renameImageParent: File?,
    presenter: PdfReaderToolsPresenter,
    imagePaths: List<String>,
) {
    activity.stopCustomizedProgress()
    if (toResult) {
        ReaderCommonDialog.Factory.createSimple(
            activity.supportFragmentManager,
            "${activity.getString(R.string.save_to_loc)}: '${renameImageParent ?: ""}'",
            activity.getString(R.string.cancel),
            activity.getString(R.string.confirm),
            canDelay = true,
            callback = createRenameCallback(activity, imagePaths, presenter, renameImageParent)
        )
    } else {
        DialogHelper.showMessage(presenter.fragmentActivity.supportFragmentManager, activity.getString(R.string.exceptional_file))
        // withContext suspends until the move finishes, so closeDocument runs only after it.
        withContext(Dispatchers.IO) { moveImagesTo(renameImageParent) }
        presenter.closeDocument()
    }
}
