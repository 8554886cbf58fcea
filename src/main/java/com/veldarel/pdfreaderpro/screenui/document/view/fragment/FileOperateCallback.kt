/*
 * Forwards a chosen file operation to the fragment's dispatcher, wrapping the single bean this
 * callback was built for in a one-item list.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType

internal class FileOperateCallback(
    private val fragment: KTLocalFileFragment,
    private val bean: LocalFileBeanData,
) : Function1<FileOperateType, Unit> {
    override fun invoke(it: FileOperateType) {
        fragment.dispatchFileOperate(it, listOf(bean))
    }
}
