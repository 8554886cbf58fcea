/*
 * Cancels the presenter's job when active; a null or finished job is left untouched.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

internal class CancelLoadJob(private val presenter: PdfReaderToolsPresenter) : () -> Unit {
    override fun invoke() {
        val job = presenter.job
        if (job?.isActive == true) {
            job.cancel()
        }
    }
}
