/*
 * Collects a Boolean flow and, for each value, launches a ConvertPdfVisibilityBlock on
 * Dispatchers.Main in the activity's lifecycleScope.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.databinding.ActivityPdfConvertBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertPdfVisibilityCollector(
    private val activity: ConvertPdfActivity,
    private val binding: ActivityPdfConvertBinding
) : FlowCollector<Boolean> {
    /**
     * emit returns right after launching, so the flow does not wait for the views to change.
     */
    override suspend fun emit(value: Boolean) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            ConvertPdfVisibilityBlock(activity, value, binding)()
        }
    }
}
