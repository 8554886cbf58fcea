/*
 * Wraps a single file as a callback that passes any operation type to the fragment's shared
 * handler as a one-element list.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType

class FileOperateListener(private val fragment: KTLocalFileFragment,private val bean: LocalFileBeanData):Function1<FileOperateType, Unit> {
    override fun invoke(operate: FileOperateType) {
        KTLocalFileFragment.performFileOperate(fragment, operate, listOf(bean))
    }
}
