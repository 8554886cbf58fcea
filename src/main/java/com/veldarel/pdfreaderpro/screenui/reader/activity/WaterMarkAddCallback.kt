/*
 * Renders the reader's current page on the IO dispatcher through the activity's tools presenter,
 * and hands the bitmap with the presenter's width, height and scale to the watermark-add fragment;
 * only the toolbar refresh switches back to the main thread.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.WaterMarkAddFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WaterMarkAddCallback(
    private val readerFragment: ReaderFragment,
    private val activity: PdfReadersActivity
) : (Fragment?) -> Unit {
    override fun invoke(fragment: Fragment?) {
        readerFragment.lifecycleScope.launch(Dispatchers.IO) {
            val pdfReaderToolsPresenter = activity.toolsPresenter
            // Page 0 is rendered when the reader has no PDF view.
            val bitmap = pdfReaderToolsPresenter.renderPageBitmap(
                readerFragment.pdfView?.pageNum ?: 0
            )
            (fragment as WaterMarkAddFragment?)?.initData(
                bitmap,
                pdfReaderToolsPresenter.bitmapWidth,
                pdfReaderToolsPresenter.bitmapHeight,
                pdfReaderToolsPresenter.scale
            )
            // Toolbar views must be touched on the main thread, hence the context switch.
            withContext(Dispatchers.Main) {
                activity.toolbar.refresh()
            }
        }
    }
}
