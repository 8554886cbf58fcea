/*
 * Searches the open PDF for text the user submits and lists the matches grouped by page. On resume
 * it takes the document, reader view and text searcher from the activity's current reader
 * fragment, and it resets when the page count differs from the last one seen. A keyboard search
 * action cancels any running search and starts a background coroutine that walks the pages. Each
 * page's hits are posted to the main thread, where a page entry and its matches are appended to
 * both the local list and the adapter. Tapping a result moves the reader to that match and leaves
 * the panel through a back press.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.document.CPDFDocument
import com.bririzo.ui.reader.CPDFReaderView
import com.bririzo.ui.textsearch.ITextSearcher
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentReaderSearchBinding
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.adapter.SearchTextRecyclerviewAdapter
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.threadpools.cancelIfActive
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import unnamed.SearchTextInfo
import unnamed.SimpleTextWatcher
import unnamed.setEditTextTheme
import unnamed.setSearchBoxTheme
import unnamed.setVisibleAnimated

class PdfSearchFragment : BaseBindingFragment<FragmentReaderSearchBinding>(
    FragmentReaderSearchBinding::inflate
) {
    /**
     * Evaluated once, on first access, so it keeps the first activity it sees. The cast is to a
     * nullable type, so a missing activity gives null, but a different activity type throws.
     */
    private val readerActivity: PdfReadersActivity? by lazy { activity as PdfReadersActivity? }


    /**
     * Mirrors the adapter's items: for each page with hits, one page entry followed by that page's
     * matches. It drives the 10000-result cap and the empty-state check.
     */
    private val searchResults = ArrayList<SearchTextInfo>()
    private val searchTextAdapter by lazy {
        // Moves the reader to the tapped page and starts the searcher at that match's range index.
        // It then has the activity's current fragment start its search mode, passes true to
        // lockViewFlipper and presses back.
        SearchTextRecyclerviewAdapter { searchTextInfo ->
            readerView?.setDisplayPageIndex(searchTextInfo.pageIndex)
            textSearcher?.searchBegin(searchTextInfo.pageIndex, searchTextInfo.rangeIndex)
            hideKeyboard()

            readerActivity?.apply {
                currentFragment?.startSearch()
                lockViewFlipper(true)
                onBackPressed()
            }
        }
    }
    /**
     * Compared with pageCount in onResume. For example, a first resume with a 12-page document
     * compares 0 to 12, so the search is reset.
     */
    private var lastPageCount = 0

    private var document: CPDFDocument? = null
    private var readerView: CPDFReaderView? = null
    private var textSearcher: ITextSearcher? = null

    private var searchJob: Job? = null

    /**
     * Only ever set to true, after a keyboard search; observeSearchStarted reads it.
     */
    private var searchStarted = false

    @SuppressLint("NotifyDataSetChanged")
    private fun clearData() {
        // Posted to the main dispatcher because searchText calls this from a Default-dispatcher
        // coroutine.
        lifecycleScope.async(Dispatchers.Main) {
            stopProgress()
            searchResults.clear()
            searchTextAdapter.clearList()
            searchTextAdapter.notifyDataSetChanged()
        }
    }

    private fun hideKeyboard() {
        binding?.let { KeyboardUtils.hideKeyboard(it.searchInput) }
    }

    /**
     * Always hides the content layout. Every caller shown passes only visible, so isEmpty stays
     * false and the result text shows whenever the list is hidden.
     */
    private fun updateEmptyState(visible: Boolean, isEmpty: Boolean = false) {
        binding?.run {
            setVisibleAnimated(contentLayout, false)
            setVisibleAnimated(resultList, visible)
            setVisibleAnimated(resultLayout, !visible)
            if (!visible) {
                setVisibleAnimated(resultTextView, !isEmpty)
            }
        }
    }

    private fun searchText(
        search: String,
        callback: (data: List<SearchTextInfo>, pageIndex: Int) -> Unit,
        searchEnd: () -> Unit,
    ): Job? {
        // Runs the page loop off the main thread and returns the Deferred as a Job, so cancelTask
        // can cancel it.
        return lifecycleScope.async(Dispatchers.Default) {
            textSearcher?.setSearchConfig(search, 0)

            // pageCount lives in the companion object and is set in onResume, so it must have been
            // refreshed before a search runs.
            for (i in 0 until pageCount) {
                // Checking once per page lets a cancelled job stop within one page and clear what
                // was shown.
                if (!isActive) {
                    clearData()
                    break
                } else {
                    val page = document?.pageAtIndex(i)
                    val textPage = page?.textPage
                    val searchResults = textSearcher?.searchKeyword(i)
                    val pageSearchTextInfo = ArrayList<SearchTextInfo>()
                    if (!searchResults.isNullOrEmpty()) {
                        for (index in searchResults.indices) {
                            // This break leaves only the inner loop; the outer loop's next
                            // isActive check ends the search.
                            if (!isActive) {
                                clearData()
                                break
                            }
                            pageSearchTextInfo.add(
                                unnamed.SearchTextInfo(
                                    hostContext,
                                    i,
                                    search,
                                    textPage,
                                    searchResults[index],
                                    index,
                                    false
                                )
                            )
                            // Stop once 10000 results have been collected in total
                            if (this@PdfSearchFragment.searchResults.size + pageSearchTextInfo.size >= 10000) {
                                break
                            }
                        }
                        // Results are handed over only while the job is still active, so a
                        // cancelled search posts nothing new.
                        if (isActive && pageSearchTextInfo.isNotEmpty()) {
                            callback(pageSearchTextInfo, i)
                        }
                    }
                    // Repeats the cap check to stop the page loop as well. For example, with 9995
                    // results listed and a page of 8 hits, the inner loop stops after 5 and this
                    // check ends the search.
                    if (this@PdfSearchFragment.searchResults.size + pageSearchTextInfo.size >= 10000) {
                        break
                    }
                    page?.close()
                }
            }
            // Runs however the loop ends, whether it finished every page, hit the cap or broke on
            // cancellation.
            searchEnd()
        }
    }

    /**
     * Empty input shows the result layout with its text and does not search. Otherwise the query
     * is saved to ReaderPreferences before the search starts.
     */
    private fun startSearch() {
        val search = binding?.searchInput?.text?.toString() ?: ""
        if (TextUtils.isEmpty(search)) {
            updateEmptyState(false)
            return
        }
        ReaderPreferences.searchContent = search
        showProgress(
            R.string.pdf_reader_operating, false, false
        )

        searchJob = searchText(search, { searchPageContent, pageIndex ->
            lifecycleScope.async(Dispatchers.Main) {
                // A per-page entry built with no text page or match and true as the last argument.
                // It is placed before that page's matches.
                val info = unnamed.SearchTextInfo(
                    context,
                    pageIndex,
                    search,
                    null,
                    null,
                    0,
                    true
                )
                searchResults.add(info)
                searchResults.addAll(searchPageContent)
                searchTextAdapter.addItem(info)
                searchTextAdapter.addList(searchPageContent)

                updateEmptyState(searchResults.size >= 1)
                // Covers the page entry plus its matches. For example, with 4 items already listed
                // and a page of 3 matches, the size becomes 8, so the range starts at 8-3-1=4 and
                // spans 4 items.
                searchTextAdapter.notifyItemRangeChanged(
                    searchResults.size - searchPageContent.size - 1,
                    searchPageContent.size + 1
                )

                // Hiding progress after the first page with hits lets the list show while later
                // pages are still being searched.
                stopProgress()
            }

        }, {
            lifecycleScope.async(Dispatchers.Main) {
                stopProgress()
                updateEmptyState(searchResults.size >= 1)
            }
        })

    }


    /**
     * Stops both the coroutine and the searcher, then empties the list and adapter.
     */
    private fun cancelTask() {
        searchJob?.cancelIfActive()

        textSearcher?.cancelSearch()
        clearData()

    }

    fun resetSearch() {
        binding?.let {
            it.searchInput.setText("")
            setVisibleAnimated(it.contentLayout, true)
        }
        ReaderPreferences.searchContent = ""
        cancelTask()
    }

    /**
     * Invokes the callback once, synchronously, with the current value; later changes are not
     * reported.
     */
    fun observeSearchStarted(result: ((started: Boolean) -> Unit)?) {
        result?.invoke(searchStarted)
    }

    override fun onResume() {
        super.onResume()

        readerActivity?.currentFragment?.apply {
            this@PdfSearchFragment.document = getDocument()
            readerView = pdfView
            textSearcher = pdfView?.textSearcher
        }

        // Without a document this is 0, so a search loops over no pages.
        pageCount = document?.pageCount ?: 0

        binding?.run {

            val fragmentContainer = readerActivity?.getContentFrame()
            // The keyboard is raised 300 ms later, and only when the activity's content frame is
            // visible.
            if (fragmentContainer?.visibility == View.VISIBLE) {
                lifecycleScope.async(Dispatchers.Main) {
                    delay(300)
                    KeyboardUtils.showKeyboardWithHint(
                        searchInput,
                        true,
                        getString(R.string.lib_search_hint)
                    )
                }
            }
            searchInput.hint = getString(R.string.lib_search_hint)

        }

        if (lastPageCount != pageCount) {
            resetSearch()
        }

        lastPageCount = pageCount

    }

    private fun showKeyboard() {
        binding?.let { KeyboardUtils.showKeyboard(it.searchInput) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {

            // Android marks a view clickable even when a null listener is set, so the root still
            // takes taps and they do not reach views beneath it.
            root.setOnClickListener(null)
            setSearchBoxTheme(searchLayout)

            resultList.layoutManager = LinearLayoutManager(resultList.context)
            resultList.adapter = searchTextAdapter
            // Any scroll of the results hides the keyboard.
            resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    hideKeyboard()
                }
            })

            searchInput.inputType = InputType.TYPE_CLASS_TEXT
            searchInput.setOnEditorActionListener { v, actionId, event ->

                val isSearchAction =
                    actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                // A search runs for the search action whether or not a key event accompanies it.
                // The listener returns false either way, leaving the default editor handling in
                // place.
                val isKey = isSearchAction

                // The steps are posted to the main dispatcher in order: drop focus, hide the
                // keyboard, cancel the previous search, then start a new one.
                lifecycleScope.async(Dispatchers.Main) {
                    if (isKey) {
                        // With touch focus turned off, a tap on the input goes to the click
                        // handler below, which shows the keyboard.
                        searchInput.isFocusableInTouchMode = false
                        searchInput.clearFocus()
                        hideKeyboard()
                        cancelTask()
                        startSearch()
                        searchStarted = true
                    }
                }
                false
            }
            searchInput.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    super.onTextChanged(s, start, before, count)
                    // The clear icon is shown only while the input has text.
                    clearIcon.visibility =
                        if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                }
            })
            setEditTextTheme(searchInput)


            // One handler serves the three views: the input reopens the keyboard, back hides the
            // keyboard and presses back, and clear resets the search.
            context?.let { ctx ->
                setViewsClickAlphaWithTrigger(ctx, {
                    when (it) {
                        searchInput -> showKeyboard()
                        backButton -> {
                            hideKeyboard()
                            readerActivity?.onBackPressed()
                        }

                        clearIcon -> resetSearch()
                    }
                }, searchInput, backButton, clearIcon)
            }


        }

    }

    companion object {
        /**
         * Shared by all instances of this fragment. lastPageCount is per instance, so a new
         * instance starts at 0 and compares against this shared value.
         */
        private var pageCount = 0
    }
}
