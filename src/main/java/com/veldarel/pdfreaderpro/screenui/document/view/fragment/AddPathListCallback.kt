/*
 * Hands each list the loader delivers to updatePathList, with the shared path and shown parent
 * folder, inside a main-dispatcher coroutine in the fragment's lifecycle scope, so adapter work
 * runs on the UI thread.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class AddPathListCallback(
    private val fragment: KTLocalFileFragment,
    private val currentPath: Ref.ObjectRef<String>,
    private val showParentFile: String?,
) : Function1<MutableList<LocalFileBeanData?>, Unit> {
    override fun invoke(data: MutableList<LocalFileBeanData?>) {
        fragment.lifecycleScope.async(Dispatchers.Main) {
            updatePathList(fragment, data, currentPath, showParentFile)
        }
    }
}
