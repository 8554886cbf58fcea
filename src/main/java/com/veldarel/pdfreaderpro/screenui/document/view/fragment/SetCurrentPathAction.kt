/*
 * Callback that sets the adapter's currentPath and filter to one folder's canonical path;
 * loadSubdirectories later lists whatever currentPath holds.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter
import java.io.File

internal class SetCurrentPathAction(
    private val adapter: KTLocalFileAdapter,
    private val file: File,
) : () -> Unit {
    override fun invoke() {
        adapter.currentPath = file.canonicalPath
        adapter.filter = file.canonicalPath
    }
}
