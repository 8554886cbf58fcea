/*
 * Cancels the presenter's job only while it is active; a null or finished job is left alone.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

// 取消异步任务
internal class CancelPdfJobAction(
    private val presenter: PdfReaderToolsPresenter
) : () -> Unit {
    override fun invoke() {
        val job = presenter.job
        if (job?.isActive == true) {
            job.cancel()
        }
    }
}
