/*
 * Prepares a ReaderFragment for reload. It shows the loading progress, saves the open document's
 * password as the fileKey (or an empty string if there is no document), leaves search and pauses
 * all rendering.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderFragment
import com.veldarel.pdfreaderpro.utils.extension.showProgress

internal class FragmentReloadAction(
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showProgress(R.string.loading)
        val document = fragment.document
        fragment.fileKey = document?.password ?: ""
        fragment.exitSearch()
        fragment.pdfView?.pauseAllRenderProcess()
    }
}
