/*
 * Shows a PDF document's bookmarks in a pull-to-refresh list and lets the user jump to, rename or
 * delete them. The host must call loadBookmarks with a reader view first, which caches that view
 * and its document; later reloads reuse the cache. showBookmarkMenu opens a bottom sheet whose
 * rename and delete actions change the document and then reload the list. navigateToBookmark moves
 * the cached reader view to the bookmark's page and triggers a back press.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bririzo.core.document.CPDFBookmark
import com.bririzo.core.document.CPDFDocument
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.databinding.FragmentBookmarkBinding
import com.veldarel.pdfreaderpro.screenui.common.decoration.ProItemDecoration
import com.veldarel.pdfreaderpro.screenui.reader.adapter.BookmarkListAdapter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.widget.BottomSheetNavigationFragment
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.DialogHelper
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.ToastUtils
import unnamed.AnimationUtils

/**
 * Book mark page
 */
class BookmarkFragment : BaseBindingFragment<FragmentBookmarkBinding>(FragmentBookmarkBinding::inflate){
    private val bookmarkListAdapter : BookmarkListAdapter by lazy { BookmarkListAdapter(this) }
    /**
     * Set only when loadBookmarks gets a reader view; while null, loads show an empty list and
     * delete does nothing.
     */
    private var pdfDocument : CPDFDocument? = null
    private var readerView: CPDFReaderView? = null
    /**
     * Kept so the menu listener can dismiss the sheet after any item is picked.
     */
    private var bottomSheetNavigationFragment: BottomSheetNavigationFragment? = null


    @SuppressLint("StaticFieldLeak")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(ProItemDecoration(recyclerView.context))
            recyclerView.adapter = bookmarkListAdapter
            // Refreshes without an argument, so it reads the document cached by an earlier call.
            refreshLayout.setOnRefreshListener {
                loadBookmarks()
            }
        }
    }


    /**
     * A null argument keeps the previously cached reader view and document.
     */
    fun loadBookmarks(readerView: CPDFReaderView? = null) {
        readerView?.let {
            this.readerView = readerView
            pdfDocument = readerView.pdfDocument
        }
        lifecycleScope.launch {
            (binding ?: return@launch).apply {
                refreshLayout.isRefreshing = true
                // Bookmarks are read on the IO dispatcher; a missing document yields an empty list
                // instead of null.
                val list = withContext(Dispatchers.IO){
                    pdfDocument?.bookmarks?.toList() ?: mutableListOf()
                }
                bookmarkListAdapter.setList(list)

                // Checked on the adapter after setList, so the list and empty layout fade in
                // opposite directions; with zero bookmarks only emptyLayout is shown.
                val empty = bookmarkListAdapter.itemCount <= 0
                AnimationUtils.fadeVisibility(recyclerView, !empty)
                AnimationUtils.fadeVisibility(emptyLayout, empty)
                // Keeps the refresh spinner visible for one second after loading finishes.
                delay(1000)
                refreshLayout.isRefreshing = false
            }
        }
    }

    fun showBookmarkMenu(bookmark: CPDFBookmark) {
        val navigationFragment = BottomSheetNavigationFragment(
            itemSelectedListener = { menuItem ->
                when (menuItem.itemId) {
                    R.id.tvRenameMenu -> {
                        renameBookmark(bookmark)
                    }

                    R.id.tvDeleteMenu -> {
                        confirmDelete(bookmark)
                    }
                }
                bottomSheetNavigationFragment?.dismissAllowingStateLoss()
                true
            },
            menuResId = R.menu.menu_panel_bookmark_item,
            adjustPeekHeight = DimensionUtils.getPeekHeight(activity)
        )
        navigationFragment.showDialogFragment(
            childFragmentManager,
            BottomSheetNavigationFragment::class.java.simpleName
        )
        // Stored after showing so the listener can close this sheet; a later call replaces it.
        bottomSheetNavigationFragment = navigationFragment
    }

    private fun confirmDelete(bookmark: CPDFBookmark) {
        DialogHelper.showConfirm(
            childFragmentManager,
            getString(R.string.panel_remove_hint),
            { which ->
                if (which == RESULT_OK) {
                    // Removal is keyed by page index, not by the bookmark object; the list reloads
                    // and the event is posted only when removal returns true.
                    if (pdfDocument?.removeBookmark(bookmark.pageIndex) == true) {
                        loadBookmarks()
                        EventBusHelper.post("Bookmark object for the current page", "")
                    }
                }
            },
            false,
            null
        )
    }

    private fun renameBookmark(cpdfBookmark: CPDFBookmark) {
        // Does nothing when hostContext is null; the cast requires the host to be a BaseActivity.
        hostContext?.apply {
            ReaderCommonDialog.createWithEditText(
                this,
                (this as BaseActivity).supportFragmentManager,
                "Input",
                R.string.tx_input_title,
                R.string.panel_rename_hint,
                cpdfBookmark.title,
                true,
                null
            ) {
                // The list reloads only when setTitle succeeds; a toast reports either outcome.
                if (cpdfBookmark.setTitle(it)) {
                    loadBookmarks()
                    ToastUtils.showShortText(this, getString(R.string.reader_toast_rename_succeed))
                } else {
                    ToastUtils.showShortText(this, getString(R.string.reader_toast_rename_failed))
                }
            }
        }
    }


    fun navigateToBookmark(cpdfBookmark: CPDFBookmark) {
        // Without a cached reader view the page does not change, but the back press still runs.
        readerView?.setDisplayPageIndex(cpdfBookmark.pageIndex)
        hostActivity?.onBackPressed()
    }

    companion object

}
