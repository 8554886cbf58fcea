/*
 * Lists the annotations of an open PDF document in a RecyclerView, grouped by page, and lets the
 * user jump to an annotation's page or select and delete annotations. refresh walks the pages on
 * the IO dispatcher and turns each page's annotations into AnnotationItem rows through
 * convertAnnotations. It posts each page's header row and its rows to the adapter on the main
 * thread. The options menu turns on selection mode, and confirmAnnotationDeletion removes the
 * checked annotations and sets needsReload, which onBackPressed uses to post a reload event.
 * Toolbar, tab layout, container and paging changes all go through the parent AOBFragment.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bririzo.core.annotation.CPDFAnnotation
import com.bririzo.core.annotation.CPDFCircleAnnotation
import com.bririzo.core.annotation.CPDFFreetextAnnotation
import com.bririzo.core.annotation.CPDFHighlightAnnotation
import com.bririzo.core.annotation.CPDFInkAnnotation
import com.bririzo.core.annotation.CPDFLineAnnotation
import com.bririzo.core.annotation.CPDFSoundAnnotation
import com.bririzo.core.annotation.CPDFSquareAnnotation
import com.bririzo.core.annotation.CPDFSquigglyAnnotation
import com.bririzo.core.annotation.CPDFStampAnnotation
import com.bririzo.core.annotation.CPDFStrikeoutAnnotation
import com.bririzo.core.annotation.CPDFTextAnnotation
import com.bririzo.core.annotation.CPDFUnderlineAnnotation
import com.bririzo.core.common.CPDFDate
import com.bririzo.core.document.CPDFDocument
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentAnnotlistBinding
import com.veldarel.pdfreaderpro.screenui.reader.adapter.AnnotationListAdapter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.showProgressWithDefaults
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnimationUtils
import unnamed.AnnotationItem
import unnamed.ThemeUtils
import unnamed.EventBusHelper
import unnamed.ToastUtils
import java.util.Locale

/**
 * Uses the parent AOBFragment's toolbar, tab layout and container, so the header helpers below do
 * nothing when the fragment is not hosted by an AOBFragment.
 */
class AnnotationListFragment :
    BaseBindingFragment<FragmentAnnotlistBinding>(FragmentAnnotlistBinding::inflate) {

    /**
     * Document whose pages refresh scans; it is set only when refresh receives a reader view, and
     * while it is null refresh sees zero pages and shows the empty view.
     */
    private var pdfDocument: CPDFDocument? = null
    /**
     * Reader whose displayed page is changed when a row is tapped outside selection mode.
     */
    private var readerView: CPDFReaderView? = null
    /**
     * True from the start of a refresh load until all pages are posted; a refresh call made
     * meanwhile returns at once without loading.
     */
    private var loading: Boolean = false
    /**
     * Set once the collected row count reaches 10000; the remaining pages of that pass are
     * skipped, and the flag is reset after the page loop so the next refresh scans again.
     */
    private var limitReached: Boolean = false
    /**
     * Set by confirmAnnotationDeletion when at least one removal succeeds; no shown code clears
     * it, so every later back press outside selection mode posts the reload event.
     */
    private var needsReload: Boolean = false
    /**
     * Header and annotation rows collected by refresh; it drives the empty check and the 10000
     * limit, while deletion changes only the adapter's list.
     */
    private val annotationItems: MutableList<AnnotationItem> = mutableListOf()

    /**
     * The listener receives the index of the row whose check state changed or that was tapped.
     */
    private val adapter: AnnotationListAdapter by lazy {
        AnnotationListAdapter().apply {
            checkChangeListener = {
                if (isEditMode == true) {
                    // In selection mode, the parent container is shown only while at least one
                    // item is checked, and the title shows the checked count.
                    setParentRefreshVisibility(getHasCheckedItems())
                    refreshToolbarTitle()
                } else {
                    // getOrNull yields null for an index past the end, so a stale index neither
                    // jumps nor throws.
                    val selectedItem = items.getOrNull(it)
                    if (selectedItem != null) {
                        readerView?.setDisplayPageIndex(selectedItem.page)
                    }
                    // After jumping to the annotation's page, the host activity's back handling
                    // runs.
                    hostActivity?.onBackPressed()
                }
            }
            // Called by the adapter when it reports an empty list, which hides the list and shows
            // the empty view.
            emptyListener = {
                setListVisibility(false)
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so all instances of this fragment share it; each refresh
         * overwrites it with the current document's page count.
         */
        private var pageCount = 0
    }

    /**
     * The parent's tab layout is hidden while selection mode is on and shown again when it is off.
     */
    private fun updateOutlineHeaderVisibility() {
        (parentFragment as? AOBFragment)?.binding?.tabLayout?.visibility =
            if (adapter.isEditMode) View.GONE else View.VISIBLE
    }

    /**
     * Callers pass whether any item is checked, so the parent's container is visible only while a
     * selection exists.
     */
    private fun setParentRefreshVisibility(visible: Boolean) {
        (parentFragment as? AOBFragment)?.binding?.firstContainer?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns early when there is no AOBFragment parent or no toolbar. In selection mode the
     * string is formatted with the checked count: 3 checked uses compdf_reader_outline_00 with 3,
     * while 0 or 1 uses compdf_reader_outline_01. Locale.US keeps the number formatting the same
     * on every device locale.
     */
    private fun refreshToolbarTitle() {
        val toolbar = (parentFragment as? AOBFragment)?.binding?.toolbar ?: return
        if (adapter.isEditMode) {
            val checkedCount = adapter.getSelectedCount()
            val titleRes =
                if (checkedCount > 1) R.string.compdf_reader_outline_00 else R.string.compdf_reader_outline_01
            val title = String.format(
                Locale.US,
                toolbar.context.getString(titleRes),
                checkedCount
            )
            toolbar.title = title
        } else {
            toolbar.setTitle(R.string.annotation_list)
        }
    }

    /**
     * Builds one AnnotationItem per supported annotation on a page, keeping the page's order. Null
     * or invalid annotations, stamp signatures and any type without a branch below produce no row,
     * so the result can be shorter than the input or empty. Every row gets the type's ordinal, a
     * display date, the page index, count 0, the non-header flag and the annotation itself. Only
     * ink and the text-markup types carry a color and alpha.
     */
    private fun convertAnnotations(
        pageAnnotations: Array<out CPDFAnnotation?>,
        pageIndex: Int
    ): MutableList<AnnotationItem> {
        val result = mutableListOf<AnnotationItem>()
        pageAnnotations.forEach {
            // return@forEach skips only this annotation, so the rest of the page is still
            // converted.
            if (it == null || !it.isValid) return@forEach

            var annotationItem: AnnotationItem? = null
            when (it.type) {
                CPDFAnnotation.Type.INK -> {
                    val ink = it as CPDFInkAnnotation
                    // ORing in 0xff000000 sets the top byte of the ARGB int to full alpha: a color
                    // of 0x00FF0000 becomes 0xFFFF0000. The annotation's own alpha is kept
                    // separately in the alpha field.
                    val color = 0xff000000.toInt() or ink.color
                    // A creation date the library cannot convert becomes an empty string, and when
                    // formatDateTime returns null the unformatted standard string is shown
                    // instead.
                    val standardDate = CPDFDate.toStandardDate(ink.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    val alpha = ink.alpha
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.INK.ordinal,
                        creationDate,
                        color,
                        alpha.toFloat(),
                        "",
                        pageIndex,
                        0,
                        false,
                        ink
                    )
                }

                CPDFAnnotation.Type.HIGHLIGHT -> {
                    val highlight = it as CPDFHighlightAnnotation
                    val color = 0xff000000.toInt() or highlight.color
                    val standardDate = CPDFDate.toStandardDate(highlight.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    val alpha = highlight.alpha
                    // Text-markup rows use the marked text from the page as their content.
                    val content = highlight.markedText
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.HIGHLIGHT.ordinal,
                        creationDate,
                        color,
                        alpha.toFloat(),
                        content,
                        pageIndex,
                        0,
                        false,
                        highlight
                    )
                }

                // Line, square, sound, stamp and circle rows carry no color, alpha or content: 0,
                // 0f and an empty string.
                CPDFAnnotation.Type.LINE -> {
                    val line = it as CPDFLineAnnotation
                    val standardDate = CPDFDate.toStandardDate(line.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.LINE.ordinal,
                        creationDate,
                        0,
                        0f,
                        "",
                        pageIndex,
                        0,
                        false,
                        line
                    )
                }

                CPDFAnnotation.Type.SQUARE -> {
                    val square = it as CPDFSquareAnnotation
                    val standardDate = CPDFDate.toStandardDate(square.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.SQUARE.ordinal,
                        creationDate,
                        0,
                        0f,
                        "",
                        pageIndex,
                        0,
                        false,
                        square
                    )
                }

                CPDFAnnotation.Type.TEXT -> {
                    val text = it as CPDFTextAnnotation
                    val standardDate = CPDFDate.toStandardDate(text.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    // Note and free-text rows show the annotation's own content string.
                    val content = text.content
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.TEXT.ordinal,
                        creationDate,
                        0,
                        0f,
                        content,
                        pageIndex,
                        0,
                        false,
                        text
                    )
                }

                CPDFAnnotation.Type.SOUND -> {
                    val sound = it as CPDFSoundAnnotation
                    val standardDate = CPDFDate.toStandardDate(sound.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.SOUND.ordinal,
                        creationDate,
                        0,
                        0f,
                        "",
                        pageIndex,
                        0,
                        false,
                        sound
                    )
                }

                CPDFAnnotation.Type.STAMP -> {
                    val stamp = it as CPDFStampAnnotation
                    // Stamps that are signatures produce no row at all, so they never appear in
                    // the list and cannot be selected for deletion here.
                    if (stamp.isStampSignature) return@forEach
                    val standardDate = CPDFDate.toStandardDate(stamp.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.STAMP.ordinal,
                        creationDate,
                        0,
                        0f,
                        "",
                        pageIndex,
                        0,
                        false,
                        stamp
                    )
                }

                CPDFAnnotation.Type.FREETEXT -> {
                    val freetext = it as CPDFFreetextAnnotation
                    val standardDate = CPDFDate.toStandardDate(freetext.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    val content = freetext.content
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.FREETEXT.ordinal,
                        creationDate,
                        0,
                        0f,
                        content,
                        pageIndex,
                        0,
                        false,
                        freetext
                    )
                }

                CPDFAnnotation.Type.CIRCLE -> {
                    val circleAnnot = it as CPDFCircleAnnotation
                    val standardDate = CPDFDate.toStandardDate(circleAnnot.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.CIRCLE.ordinal,
                        creationDate,
                        0,
                        0f,
                        "",
                        pageIndex,
                        0,
                        false,
                        circleAnnot
                    )
                }

                CPDFAnnotation.Type.SQUIGGLY -> {
                    val squiggly = it as CPDFSquigglyAnnotation
                    val color = 0xff000000.toInt() or squiggly.color
                    val standardDate = CPDFDate.toStandardDate(squiggly.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    val alpha = squiggly.alpha
                    val content = squiggly.markedText
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.SQUIGGLY.ordinal,
                        creationDate,
                        color,
                        alpha.toFloat(),
                        content,
                        pageIndex,
                        0,
                        false,
                        squiggly
                    )
                }

                CPDFAnnotation.Type.STRIKEOUT -> {
                    val strikeout = it as CPDFStrikeoutAnnotation
                    val color = 0xff000000.toInt() or strikeout.color
                    val standardDate = CPDFDate.toStandardDate(strikeout.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    val alpha = strikeout.alpha
                    val content = strikeout.markedText
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.STRIKEOUT.ordinal,
                        creationDate,
                        color,
                        alpha.toFloat(),
                        content,
                        pageIndex,
                        0,
                        false,
                        strikeout
                    )
                }

                CPDFAnnotation.Type.UNDERLINE -> {
                    val underline = it as CPDFUnderlineAnnotation
                    val color = 0xff000000.toInt() or underline.color
                    val standardDate = CPDFDate.toStandardDate(underline.creationDate) ?: ""
                    val creationDate = IntentHelper.formatDateTime(standardDate) ?: standardDate
                    val alpha = underline.alpha
                    val content = underline.markedText
                    annotationItem = AnnotationItem(
                        CPDFAnnotation.Type.UNDERLINE.ordinal,
                        creationDate,
                        color,
                        alpha.toFloat(),
                        content,
                        pageIndex,
                        0,
                        false,
                        underline
                    )
                }

                else -> {
                    //do nothing
                }
            }
            // annotationItem stays null only for types handled by the else branch, and those are
            // dropped.
            annotationItem?.let { it1 -> result.add(it1) }
        }
        return result
    }

    /**
     * Hide or show the empty view and the list.
     */
    private fun setListVisibility(visible: Boolean) {
        // Does nothing when binding is null; the empty view and the list are always animated to
        // opposite states.
        binding?.let {
            AnimationUtils.setVisibleAnimated(it.idAnnotMiss, !visible)
            AnimationUtils.setVisibleAnimated(it.idAnnotList, visible)
        }
    }

    /**
     * Asks for confirmation, then removes every checked non-header annotation from its page.
     * Removal runs on the IO dispatcher while a progress indicator is shown, and the UI is updated
     * back on the main thread.
     */
    fun confirmAnnotationDeletion() {
        ReaderCommonDialog.createFromResources(
            requireContext(),
            childFragmentManager,
            "Tips",
            -1,
            com.veldarel.pdfreaderpro.R.string.pdf_convert_action_confirm,
            {
                if (it) {
                    // The dialog callback receives true only on confirmation; any other answer
                    // leaves everything unchanged.
                    lifecycleScope.launch(Dispatchers.Main) {
                        requireActivity().showProgressWithDefaults()
                        val isDeletedList = withContext(Dispatchers.IO) {
                            // map yields one Boolean per adapter row in the same order, so
                            // contains(true) later tells whether any removal worked; headers and
                            // unchecked rows give false.
                            adapter.items.map { item ->
                                if (item.selected && !item.isHeader) {
                                    // Selected rows' annotations are removed from their page;
                                    // needsReload, read by onBackPressed, tells the reader to
                                    // reload once any removal succeeded.
                                    val removed = item.annotation?.removeFromPage() == true
                                    if (removed) {
                                        needsReload = true
                                    }
                                    removed
                                } else {
                                    false
                                }
                            }
                        }
                        // The progress indicator is stopped whether or not anything was removed.
                        stopProgress()

                        // The success toast appears only when at least one annotation was actually
                        // removed.
                        if (isDeletedList.contains(true)) {
                            ToastUtils.showShortRes(activity, com.veldarel.pdfreaderpro.R.string.pdf_outline_05)
                        }

                        activity?.invalidateOptionsMenu()
                        // After removal the adapter regroups its items, the parent container is
                        // hidden, and the title and tab visibility are refreshed from the current
                        // edit mode.
                        adapter.groupItems()
                        setParentRefreshVisibility(false)
                        refreshToolbarTitle()
                        updateOutlineHeaderVisibility()
                    }
                }
            },
            null
        )
    }

    /**
     * A reader view passed in replaces the stored reader and document. The pull-to-refresh
     * listener passes none and reloads from the stored document. The list is cleared and rebuilt
     * page by page, so rows appear as each page finishes.
     */
    fun refresh(cpdfReaderView: CPDFReaderView? = null) {
        cpdfReaderView?.let {
            readerView = it
            pdfDocument = it.pdfDocument
        }
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.let {
                // skip while a previous load is still in progress
                if (loading) return@launch

                // The refresh indicator and the loading flag are set together so the guard above
                // blocks overlapping loads.
                it.refreshLayout.isRefreshing = true
                loading = true

                // An absent document gives 0 pages, so the loop does not run and the empty view is
                // shown.
                pageCount = pdfDocument?.pageCount ?: 0

                val recyclerView = it.idAnnotList
                // The layout manager and adapter are set on each refresh, after which both item
                // lists are emptied before pages are read.
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter
                // clear all items
                annotationItems.clear()
                adapter.clearList()
                // use IO dispatcher so that we won't block main thread
                withContext(Dispatchers.IO) {
                    // iterate over pages and add them to list
                    for (pageIndex in 0 until pageCount) {
                        // Once the limit is hit, continue lets the loop run to its end without
                        // reading any more pages.
                        if (limitReached) continue

                        // Pages with no annotations, or none the library returns, add no header
                        // row.
                        val pageAnnotations = pdfDocument?.pageAtIndex(pageIndex)?.annotations?.toTypedArray()
                        if (pageAnnotations.isNullOrEmpty()) continue

                        // Conversion runs on the IO dispatcher; only the list and adapter changes
                        // below move to the main thread.
                        val convertedAnnotations = convertAnnotations(pageAnnotations, pageIndex)
                        // switch to the main thread to update the list and the adapter
                        withContext(Dispatchers.Main) {
                            // A page whose annotations were all filtered out still gets no header.
                            if (convertedAnnotations.isNotEmpty()) {
                                // Header row for the page: type 0, no date or content, the page
                                // index, the number of rows that follow, the header flag set and
                                // no annotation. For example, page 4 with 3 kept annotations adds
                                // a header with count 3, followed by those 3 rows.
                                val splitter = AnnotationItem(
                                    0,
                                    null,
                                    0,
                                    0f,
                                    null,
                                    pageIndex,
                                    convertedAnnotations.size,
                                    true,
                                    null
                                )
                                annotationItems.add(splitter)
                                annotationItems.addAll(convertedAnnotations)
                                // update adapter
                                adapter.addItem(splitter)
                                adapter.addList(convertedAnnotations)
                                // The range starts at the new header: if the adapter holds 10
                                // items after adding a header and 4 rows, it starts at 10 - 4 - 1
                                // = 5 and covers 5 items.
                                adapter.notifyItemRangeChanged(
                                    adapter.items.size - convertedAnnotations.size - 1,
                                    convertedAnnotations.size + 1
                                )
                            }
                        }
                        // stop loading further pages once the list reaches 10000 items
                        if (annotationItems.size + convertedAnnotations.size >= 10000) {
                            limitReached = true
                        }
                    }
                    // Reset after the loop so a later refresh is not stopped by an earlier pass
                    // hitting the limit.
                    limitReached = false
                }
                // hide or show empty layout
                setListVisibility(annotationItems.isNotEmpty())
                // loading is cleared before the one-second delay, so a new refresh can start while
                // the indicator is still spinning.
                loading = false

                // keep the refresh indicator shown for a second
                delay(1000L)

                it.refreshLayout.isRefreshing = false
                // Rebuilding the options menu lets onPrepareOptionsMenu show or hide the selection
                // action for the new item count.
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Returns false after leaving selection mode and true otherwise. Outside selection mode it
     * also posts the reload event when any annotation was deleted.
     */
    override fun onBackPressed(): Boolean {
        var result = true

        // if already open in selection mode, then back button will disable it
        if (adapter.isEditMode) {
            // Pull-to-refresh is turned off when selection mode starts, so it is turned back on
            // here.
            binding?.refreshLayout?.isEnabled = true
            // click the back button will disable selection mode
            adapter.clearSelection()
            (parentFragment as? AOBFragment)?.setPagingEnabled(false)
            setParentRefreshVisibility(false)
            refreshToolbarTitle()
            updateOutlineHeaderVisibility()
            activity?.invalidateOptionsMenu()
            result = false
        } else {
            // back button press, if annotations has been deleted, we need to reload all pages
            if (needsReload) {
                // The event carries the key "Reader pages reload" and the value true.
                EventBusHelper.post("Reader pages reload", true)
            }
        }

        return result
    }

    /**
     * The passed menu is always cleared, and the outline and bookmark menu is inflated only when
     * this fragment has no child fragment on its back stack.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        if (childFragmentManager.backStackEntryCount == 0) {
            inflater.inflate(R.menu.menu_outline_bookmark, menu)
        }
    }

    /**
     * Only the selection action is handled here, and the superclass result is always returned.
     * Outside selection mode, the action turns selection mode on. In selection mode, it selects
     * all items or clears the selection depending on whether all are already selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_sel) {
            // if in selection mode
            if (adapter.isEditMode) {
                // click the menu's selection will select all items or deselect all items
                if (adapter.isAllSelected) {
                    // The parent container follows the selection, hidden when nothing is checked
                    // and shown when everything is.
                    adapter.deselectAll()
                    setParentRefreshVisibility(false)
                } else {
                    adapter.selectAll()
                    setParentRefreshVisibility(true)
                }
                activity?.invalidateOptionsMenu()
            } else {
                // click the menu's selection will open selection mode
                binding?.refreshLayout?.isEnabled = false
                activity?.invalidateOptionsMenu()
                // Edit mode is set before the full-range notify, so the rebound rows see the new
                // mode; the payload string lets the adapter update rows partially.
                adapter.isEditMode = true
                (parentFragment as? AOBFragment)?.setPagingEnabled(true)
                // refresh items, if checkboxes invisible, then visible
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "Incremental refresh")
                refreshToolbarTitle()
                updateOutlineHeaderVisibility()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Updates the selection action on the parent toolbar's menu, not on the passed menu, and does
     * nothing when that toolbar has no such item.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        (parentFragment as? AOBFragment)?.binding?.toolbar?.let {
            val menuItem = it.menu?.findItem(R.id.action_sel) ?: return@let
            // Show the selection action only when there are items
            menuItem.isVisible = adapter.items.isNotEmpty()
            // 是否已进入选择模式
            if (adapter.isEditMode) {
                // The icon reflects whether every item is selected, so it switches between the
                // select-all and unselected states.
                menuItem.setIcon(
                    if (adapter.isAllSelected) com.veldarel.pdfreaderpro.R.drawable.ic_sec_all_sel
                    else com.veldarel.pdfreaderpro.R.drawable.ic_sec_all_unsel
                )
            } else {
                // Outside selection mode the plain selection icon is shown.
                menuItem.setIcon(R.drawable.ic_sel)
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * The swipe listener calls refresh without a reader view, so it reloads only after an earlier
     * refresh has stored a document.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Let this fragment add its items to the options menu.
        setHasOptionsMenu(true)
        binding?.let {
            // Default refresh method, reloading all PDF annotations
            it.refreshLayout.setOnRefreshListener { refresh() }
        }
        // Use the toolbar of the parent AOBFragment.
        ThemeUtils.setupToolbar((parentFragment as? AOBFragment)?.binding?.toolbar)
    }

}
