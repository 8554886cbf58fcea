/*
 * Builds the completion callback for the image job; each call launches a main-thread coroutine in
 * the activity's lifecycle scope that forwards its arguments, reordered, to
 * handleBitmapLoadResult.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.base.BaseActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun bitmapLoadedCallback(
    activity: BaseActivity,
    presenter: PdfReaderToolsPresenter,
): (Boolean, List<String>, File?) -> Unit = { toResult, imagePaths, renameImageParent ->
    activity.lifecycleScope.launch(Dispatchers.Main) {
        handleBitmapLoadResult(activity, toResult, renameImageParent, presenter, imagePaths)
    }
}
