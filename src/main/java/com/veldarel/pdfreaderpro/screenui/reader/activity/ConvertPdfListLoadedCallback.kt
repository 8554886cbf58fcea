/*
 * Receives a loaded file list and hands it to ConvertPdfListUpdateBlock in a Dispatchers.Main
 * coroutine in the activity's lifecycleScope, so the adapter and views change on the main thread.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.databinding.ActivityPdfConvertBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConvertPdfListLoadedCallback(
    private val activity: ConvertPdfActivity,
    private val binding: ActivityPdfConvertBinding
) : (List<LocalFileBeanData>) -> Unit {
    override fun invoke(list: List<LocalFileBeanData>) {
        // invoke returns before the update runs, and lifecycleScope drops it once the activity is
        // destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            ConvertPdfListUpdateBlock(activity, list, binding)()
        }
    }
}
