/*
 * Runs as the callback for a chosen conversion type. With one selected file, it checks PDF access
 * using that file's password, and the conversion dialog opens only from that check's callback.
 * With several files, it clears the adapter's loading state and converts them in the fragment's
 * lifecycle scope, along a paid or free path chosen by SpUtils.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 选择转换类型后的回调
class MenuConvertTypeLambda(
    private val fragment: KTLocalFileFragment,
    private val list: MutableList<LocalFileBeanData>
) : (String) -> Unit {
    override fun invoke(type: String) {
        if (list.size == 1) {
            val filePath = File(list[0].parentabsolutepath, list[0].filename).absolutePath
            fragment.checkPdfFileAccess(filePath, list[0].password) {
                fragment.showConvertDialog(filePath, type)
            }
        } else {
            // 有多个文件
            fragment.docAdapter.setLoading(false)
            // 选中转换按钮功能
            if (SpUtils.instance.isAllAccessPackPaid()){
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.convertFilesAsPaid(list, type)
                }
            }else{
                // Only the paid path receives the file list; the free path gets just the type.
                fragment.lifecycleScope.launch {
                    fragment.convertFilesAsFree(type)
                }
            }


        }
    }
}
