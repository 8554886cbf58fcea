/*
 * Returns a callback that calls setContentHiddenDelayed(true) and then has the adapter load the
 * given path.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter

private fun KTLocalFileFragment.pathLoadAction(
    docAdapter: KTLocalFileAdapter,
    it: String
): () -> Unit = {
    setContentHiddenDelayed(true)
    docAdapter.loadPath(it)
}
