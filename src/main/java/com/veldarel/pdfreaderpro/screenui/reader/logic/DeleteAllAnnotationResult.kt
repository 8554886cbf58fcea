/*
 * Reports the outcome of removing all annotations. It first stops the progress indicator. On a
 * true result, it can broadcast a page-reload event and runs the optional success callback before
 * telling the user. isShowToast chooses between a short toast and the presenter's result display,
 * for success and failure alike.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import unnamed.EventBusHelper
import unnamed.ToastUtils

internal class DeleteAllAnnotationResult(
    private val presenter: PdfReaderToolsPresenter,
    private val isReload: Boolean,
    private val successCallback: (() -> Unit)?,
    private val isShowToast: Boolean
) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        presenter.baseActivity.stopProgress()
        // A null result, meaning no document was open, is treated the same as false.
        if (result == true) {
            if (isReload) {
                EventBusHelper.post("Reader pages reload", "")
            }
            successCallback?.invoke()
            if (isShowToast) {
                ToastUtils.showShortRes(
                    presenter.contextOf,
                    R.string.pdf_delete_all_annotation_successs
                )
            } else {
                val path = presenter.document?.absolutePath ?: ""
                // On success the document's path goes along with the message, so the result
                // display can refer to the saved file.
                presenter.showResult(R.string.pdf_delete_all_annotation_successs, filePath = path)
            }
        } else {
            if (isShowToast) {
                ToastUtils.showShortRes(
                    presenter.contextOf,
                    R.string.pdf_delete_all_annotation_fail
                )
            } else {
                // The failure report passes only the failure resource and no file path.
                presenter.showResult(failRes = R.string.pdf_delete_all_annotation_fail)
            }
        }
    }
}
