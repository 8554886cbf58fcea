/*
 * Shows the pages of one document in a two-column grid through ConvertEditAdapter. The host must
 * call setDocument before the view is created; otherwise no grid is built. The back, delete and
 * confirm buttons all go to ConvertEditClickListener. Leaving, by Back or exitConvert, hides the
 * holding frame, unlocks the reader's drawer where there is one, and removes the fragment.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.databinding.FragmentConvertEditBinding
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ConvertEditAdapter
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import unnamed.animateVisibility

/**
 * The pages of one PDF, to choose the pages to convert to [convertType]. Opened by the reader's
 * convert entry (PdfReadersFragmentManager) and by the document list's convert menu; every page
 * starts selected.
 */
class ConvertEditFragment : BaseBindingFragment<FragmentConvertEditBinding>(FragmentConvertEditBinding::inflate) {

    /**
     * Only setDocument changes these; other classes read them, for example the confirm routine.
     */
    var document: CPDFDocument? = null
        private set

    /**
     * "docx" until setDocument supplies the type.
     */
    var convertType: String = "docx"
        private set

    var adapter: ConvertEditAdapter? = null
        private set

    fun setDocument(document: CPDFDocument, convertType: String) {
        this.document = document
        this.convertType = convertType
    }

    /**
     * Another name for setDocument.
     */
    fun setup(document: CPDFDocument, convertType: String) = setDocument(document, convertType)

    /**
     * Back to the host's own content: the page chooser and the frame holding it go away.
     */
    fun showContent() {
        (view?.parent as? View)?.visibility = View.GONE
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No binding or no document means the view stays without a grid or button handlers.
        val binding = binding ?: return
        val doc = document ?: return
        adapter = ConvertEditAdapter(viewLifecycleOwner, doc).also {
            // Bookmarks are loaded once when the adapter is created.
            it.loadBookmarks()
            // Pages are shown two per row.
            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            binding.recyclerView.adapter = it
        }
        // One listener object handles all three buttons.
        requireContext().setViewsClickWithTrigger<View>(ConvertEditClickListener(binding, this),
            binding.backButton, binding.deleteButton, binding.confirmButton)
    }

    /** The pages still selected, by zero-based index. */
    fun getAnalyticsPages(): Int = (document?.pageCount ?: 0) - (adapter?.getUncheckedPages()?.size ?: 0)

    /**
     * Another name for exitConvert.
     */
    fun closeEditPage() = exitConvert()

    /**
     * Leaves the page choice: the overlay is closed and, in the reader, the drawer unlocked again;
     * elsewhere the frame holding it is hidden.
     */
    fun exitConvert() {
        (activity as? PdfReadersActivity)?.let {
            // Inside the reader, the content frame animates out and the drawer is unlocked again.
            it.getContentFrame().animateVisibility(false)
            it.setDrawerLocked(false)
        } ?: run { (view?.parent as? View)?.visibility = View.GONE }
        // The removal uses the same state-loss-tolerant commit as showContent.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onBackPressed(): Boolean {
        // Back always closes the chooser, and returning true tells the host it was handled.
        exitConvert()
        return true
    }
}
