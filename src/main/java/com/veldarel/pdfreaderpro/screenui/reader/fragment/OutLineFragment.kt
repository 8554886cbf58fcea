/*
 * Shows a PDF's outline as a list in a fragment hosted by `PdfReadersActivity`. `refreshOutline`
 * takes the reader view and document from the activity and reads the top-level outline entries. It
 * then builds a new list adapter and, in a coroutine, either fills the list or shows the empty
 * layout. Tapping an entry moves the reader to that page and goes back.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.document.CPDFDocument
import com.bririzo.core.document.CPDFOutline
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.databinding.FragmentOutlineBinding
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.OutLineListAdapter
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.launch
import unnamed.AnimationUtils

class OutLineFragment : BaseBindingFragment<FragmentOutlineBinding>(FragmentOutlineBinding::inflate) {
    private var readerView: CPDFReaderView? = null
    private var document: CPDFDocument? = null
    private var adapter: OutLineListAdapter? = null

    /**
     * Cleared at the start of each refresh, so old entries never carry over.
     */
    private var outlines: Array<CPDFOutline> = emptyArray()

    override fun onLifecycleCreate() {
        super.onLifecycleCreate()
        refreshOutline()
    }

    /**
     * Can be called again from outside. Each call rebuilds the adapter from the activity's current
     * document.
     */
    fun refreshOutline() {
        outlines = emptyArray()
        (activity as PdfReadersActivity?)?.let { activity ->
            readerView = activity.pdfView
            document = activity.pdfView?.pdfDocument
        }
        // Returns before touching views if there is no binding.
        val binding = binding ?: return
        // With no document, only the empty layout is shown and no adapter is set.
        val pdfView = document ?: run {
            updateVisibility(false)
            return
        }

        // Only the root's direct children are passed on, and the adapter receives them as a list.
        document!!.outlineRoot?.let {
            outlines = it.childList
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            // The adapter gets the reader's current page, or 0 if there is no reader view. A tap
            // sets the display page and then presses back, so the outline closes after the jump.
            adapter = OutLineListAdapter(context, pdfView, readerView?.pageNum ?: 0) { page ->
                readerView?.setDisplayPageIndex(page)
                hostActivity?.onBackPressed()
            }.also {
                this@OutLineFragment.adapter = it
            }
        }

        lifecycleScope.launch {
            if (outlines.isNullOrEmpty()) {
                updateVisibility(false)
            } else {
                updateVisibility(true)
                adapter?.apply {
                    loadOutlines(outlines.toList(), lifecycleScope)
                    // Scrolls to the index the adapter reports for the current page, after the
                    // outlines are loaded.
                    scrollToItem(binding.recyclerView, indexOfCurrentPage())
                }
            }
        }
    }

    /**
     * Animates the empty layout and the list in opposite directions, so one of them is shown and
     * the other hidden.
     */
    private fun updateVisibility(visible: Boolean) {
        val binding = binding ?: return

        binding.emptyLayout.run {
            val expandView = this

            AnimationUtils.animateVisibility(expandView, !visible)
        }

        binding.recyclerView.run {
            val expandView = this

            AnimationUtils.animateVisibility(expandView, visible)
        }
    }
}
