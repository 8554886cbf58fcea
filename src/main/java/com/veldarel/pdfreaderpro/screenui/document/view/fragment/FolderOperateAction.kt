/*
 * Function object binding one folder, so each FileOperateType it receives reaches the fragment's
 * dispatchFolderOperate with that folder.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.utils.extension.FileOperateType
import java.io.File

internal class FolderOperateAction(
    private val fragment: KTLocalFileFragment,
    private val file: File,
) : (FileOperateType) -> Unit {
    override fun invoke(type: FileOperateType) {
        fragment.dispatchFolderOperate(type, file)
    }
}
