/*
 * Redraws the adapter row of a given file from a coroutine on the main dispatcher in the
 * fragment's lifecycle scope.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MenuNotifyItemLambda(
    private val fragment: KTLocalFileFragment
) : (LocalFileBeanData) -> Unit {
    override fun invoke(it: LocalFileBeanData) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // 刷新该文件对应的条目
            fragment.docAdapter.notifyItemChanged(fragment.docAdapter.dataList.indexOf(it))
        }
    }
}
