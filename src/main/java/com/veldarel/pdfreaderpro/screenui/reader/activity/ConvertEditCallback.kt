/*
 * Callback given a fragment: on the reader fragment's main-thread lifecycle scope it re-checks the
 * reader's current PDF by path and password, hands the checked document and stored convert type to
 * that fragment, then refreshes the toolbar.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ConvertEditFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConvertEditCallback(
    private val readerFragment: ReaderFragment,
    private val activity: PdfReadersActivity,
    private val convertType: String
) : (Fragment?) -> Unit {
    override fun invoke(fragment: Fragment?) {
        readerFragment.lifecycleScope.launch(Dispatchers.Main) {
            val path = readerFragment.getDocument()?.absolutePath ?: ""
            // The fragment must be null or a ConvertEditFragment, otherwise the cast throws; the
            // two trailing callback arguments are ignored.
            PdfReadersActivity.runCheckPdfFile(activity, path, readerFragment.getDocument()?.password) { document, _, _ ->
                (fragment as ConvertEditFragment?)?.setDocument(convertType, document)
                activity.getToolbar().refresh()
            }
        }
    }
}
