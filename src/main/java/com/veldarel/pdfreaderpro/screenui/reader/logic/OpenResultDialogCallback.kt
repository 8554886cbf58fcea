/*
 * Builds the result dialog's handler: confirming opens the result file from a main-thread
 * coroutine in the lifecycle scope, and declining calls closeCallback if one is given.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun openResultDialogCallback(
    activity: BaseActivity,
    closeCallback: (() -> Unit)?,
    presenter: PdfReaderToolsPresenter,
    filePath: String,
): (Boolean) -> Unit = { confirmed ->
    if (confirmed) {
        activity.lifecycleScope.launch(Dispatchers.Main) { openResultFile(presenter, filePath) }
    } else {
        closeCallback?.invoke()
    }
}
