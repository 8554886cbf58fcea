/*
 * On the reader fragment's main-thread lifecycle scope, tells a watermark-edit fragment to load
 * its watermarks and then refreshes the activity toolbar.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkEditFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class WaterMarkEditCallback(
    private val readerFragment: ReaderFragment,
    private val activity: PdfReadersActivity
) : (Fragment?) -> Unit {
    override fun invoke(fragment: Fragment?) {
        // Tied to the reader fragment's lifecycle, so the work is cancelled once that fragment is
        // destroyed.
        readerFragment.lifecycleScope.launch(Dispatchers.Main) {
            (fragment as WaterMarkEditFragment?)?.loadWatermarks()
            activity.toolbar.refresh()
        }
    }
}
