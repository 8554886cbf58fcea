/*
 * Callback that receives an opened CPDFDocument and an optional password, and builds a
 * ConvertEditFragment for that document and convert type. On the fragment's main-thread lifecycle
 * scope, it places that fragment into the parent ProDocumentFragment's child fragment manager,
 * hides the document adapter and shows the convert view.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ConvertEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnMenuFileOperateDocumentAction(
    private val convertType: String,
    private val fragment: KTLocalFileFragment,
) : (CPDFDocument, String?) -> Unit {
    override fun invoke(document: CPDFDocument, password: String?) {
        val fragment1 = ConvertEditFragment()
        // The document and convert type are set before the transaction, so the new fragment
        // already holds them when it is added.
        fragment1.setDocument(document, convertType)
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                // Nothing happens for any other parent, and runCatching discards any exception
                // thrown inside this block.
                if (fragment.parentFragment is ProDocumentFragment) {
                    fragment.parentFragment?.childFragmentManager?.beginTransaction()?.run {
                        replace(
                            2131297506,
                            fragment1,
                            ConvertEditFragment::class.java.simpleName,
                        )
                        // commitAllowingStateLoss commits even after the parent's state has been
                        // saved, a case in which commit would throw.
                        commitAllowingStateLoss()
                    }
                    fragment.docAdapter.setVisible(false)
                    (fragment.parentFragment as ProDocumentFragment).setConvertVisible(true)
                }
            }
        }
    }
}
