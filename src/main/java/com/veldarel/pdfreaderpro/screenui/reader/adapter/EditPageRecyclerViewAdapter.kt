/*
 * Drives the page editor's thumbnail grid from a CPDFDocument. Selection is a map keyed by page
 * index as text, and partial rebinds with payloads refresh only the check boxes. changedPages
 * marks pages whose cached thumbnail is stale; each mark is consumed by the next bind of that
 * page, which then loads without the image cache. A drag only moves rows visually until
 * onDragFinished. Then the document itself moves the page, and the whole grid is redrawn from it.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.databinding.ItemEditPageListBinding
import com.veldarel.pdfreaderpro.screenui.reader.fragment.EditPageFragment
import com.veldarel.pdfreaderpro.screenui.reader.listener.drag.DefaultItemTouchHelpCallback
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.coil.loadData.LoadType
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The page grid of the page editor: one thumbnail per page with its number, the bookmark mark and,
 * in edit mode, a check box. Selected pages are kept by page index (as text) in the order they
 * were picked; a drag in the tools mode moves the page in the document.
 */
class EditPageRecyclerViewAdapter(
    activity: BaseActivity,
    private val fragment: EditPageFragment,
    private val openType: EditPageFragment.OpenType
) : RecyclerView.Adapter<BindingViewHolder<ItemEditPageListBinding>>(),
    DefaultItemTouchHelpCallback.ItemDragListener {

    /**
     * Null until setDocument; without it, rows show only the page number and no thumbnail.
     */
    private var document: CPDFDocument? = null
    /**
     * The row count. It can be set before any document exists.
     */
    private var pageCount = 0
    /**
     * The reader's current page, zero-based; its row is drawn as selected.
     */
    private var currentPage = 0
    private var menuType = EditPageFragment.MenuType.VIEW_TYPE
    private var recyclerView: RecyclerView? = null

    /** Pages whose thumbnail changed (rotated, moved) and must not come from the image cache. */
    private val changedPages = HashSet<Int>()

    /**
     * Keys are zero-based page indexes as strings, and values are always true; the LinkedHashMap
     * keeps the order in which pages were picked.
     */
    val selectedPages: LinkedHashMap<String, Boolean> = LinkedHashMap()

    /**
     * A read-only view of the same map, not a copy.
     */
    val selectedMap: Map<String, Boolean>
        get() = selectedPages

    fun setDocument(document: CPDFDocument?) {
        this.document = document
        // A null document keeps the previous count.
        pageCount = document?.pageCount ?: pageCount
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }

    fun getCurrentPage(): Int = currentPage

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    /**
     * Returns the same value as getCurrentPage.
     */
    fun getCurrentDisplayPage(): Int = currentPage

    /** The last page shown in the grid, or the current page before the grid is laid out. */
    fun getBottomVisiblePosition(): Int {
        // Falls back to the current page when there is no linear layout manager, or when nothing
        // is laid out yet.
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return currentPage
        return manager.findLastVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION } ?: currentPage
    }

    /** Leaving edit mode drops the selection. */
    @SuppressLint("NotifyDataSetChanged")
    fun setMenuType(menuType: EditPageFragment.MenuType) {
        this.menuType = menuType
        // Returning to view mode drops the whole selection before the redraw.
        if (menuType == EditPageFragment.MenuType.VIEW_TYPE) {
            selectedPages.clear()
        }
        notifyDataSetChanged()
    }

    /** A tap selects the page, or unselects it when it was selected. */
    fun setItemClick(position: Int) {
        // Positions outside the grid are ignored.
        if (position < 0 || position >= itemCount) return
        val key = position.toString()
        // remove returns null only when the key was absent, so one call toggles: tapping the third
        // page (key "2") twice leaves it unselected.
        if (selectedPages.remove(key) == null) {
            selectedPages[key] = true
        }
        // The payload makes only the check box of this row rebind.
        notifyItemChanged(position, PAYLOAD_SELECTION)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        // Re-putting a key already present keeps its original place in the map, so earlier picks
        // keep their order.
        for (i in 0 until itemCount) {
            selectedPages[i.toString()] = true
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun unselectAll() {
        selectedPages.clear()
        notifyDataSetChanged()
    }

    fun clearSelection() = unselectAll()

    /** After pages were added or removed: the count comes from the document again. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshPages() {
        // Takes the page count from the document again; with no document the count stays as it
        // was.
        pageCount = document?.pageCount ?: pageCount
        // Every page is marked stale, so each thumbnail loads once more without the cache.
        changedPages.addAll(0 until pageCount)
        notifyDataSetChanged()
    }

    fun rotateSelected(pageIndexes: IntArray) {
        for (index in pageIndexes) {
            // Each rotated page loses its cached thumbnail and is rebound.
            changedPages.add(index)
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = pageCount

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept only so getBottomVisiblePosition can ask the layout manager.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(parent, ItemEditPageListBinding::inflate)

    override fun onBindViewHolder(holder: BindingViewHolder<ItemEditPageListBinding>, position: Int) {
        val bind = holder.binding
        // Page numbers are shown one-based; the reader's current page is marked.
        bind.title.text = (position + 1).toString()
        // Marks the row of the reader's current page.
        bind.root.isSelected = position == currentPage
        bindSelection(bind, position)
        val doc = document
        // The bookmark mark shows only when a document is set and that page has a bookmark.
        bind.firstImage.visibility = if (doc != null && doc.hasBookmark(position)) View.VISIBLE else View.GONE
        // Without a document, any thumbnail left from a recycled row is cleared.
        if (doc == null) {
            bind.secondImage.setImageDrawable(null)
            return
        }
        // remove returns true only if the page was marked, and it clears the mark, so only this
        // one load bypasses the cache.
        val fresh = changedPages.remove(position)
        // The load is queued with post and runs in the fragment's lifecycleScope, so it stops with
        // the fragment's lifecycle.
        bind.secondImage.post {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                CoilLoadUtil.onLoadPDFSmallPic(
                    bind.secondImage,
                    null,
                    document = doc,
                    pageIndex = position,
                    type = LoadType.FILE_EDIT,
                    isUseCache = !fresh
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemEditPageListBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when {
            payloads.isEmpty() -> onBindViewHolder(holder, position)
            // Placeholder rows while the document is still being opened.
            payloads.contains(PAYLOAD_DEFAULT) -> {
                holder.binding.title.text = (position + 1).toString()
                holder.binding.secondImage.setImageDrawable(null)
                bindSelection(holder.binding, position)
            }
            else -> bindSelection(holder.binding, position)
        }
    }

    private fun bindSelection(bind: ItemEditPageListBinding, position: Int) {
        // Check boxes show in edit mode, and always when the editor was opened from the tools.
        val editing = menuType == EditPageFragment.MenuType.EDIT_TYPE ||
                openType == EditPageFragment.OpenType.Tools
        bind.checkBox.visibility = if (editing) View.VISIBLE else View.GONE
        // The checked state is read from the map using the same text key that setItemClick writes.
        bind.checkBox.setChecked(selectedPages.containsKey(position.toString()))
    }

    override fun onItemMove(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Only the rows move during a drag; the document stays unchanged until onDragFinished.
        notifyItemMoved(source.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onItemSwiped(pos: Int) {
    }

    /** A finished drag moves the page in the document; the grid is redrawn from it. */
    @SuppressLint("NotifyDataSetChanged")
    override fun onDragFinished(holder: RecyclerView.ViewHolder, fromPos: Int, toPos: Int) {
        // A drop back on its start, or an invalid position, changes nothing.
        if (fromPos == toPos || fromPos < 0 || toPos < 0) return
        val doc = document ?: return
        // Only a successful move marks the document for saving and clears the selection, because
        // the selected indexes now point at other pages.
        if (doc.movePage(fromPos, toPos)) {
            fragment.setSaveRequired(true)
            selectedPages.clear()
            val low = minOf(fromPos, toPos)
            val high = maxOf(fromPos, toPos)
            // Every page between the two ends has shifted by one: moving index 2 to 5 marks pages
            // 2 to 5 as changed.
            changedPages.addAll(low..high)
        }
        // The full redraw also runs when the move fails, so the rows return to the document's
        // order.
        notifyDataSetChanged()
    }

    override fun onDragPreview(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
    }

    companion object {
        /**
         * Public so callers can request the placeholder rebind.
         */
        const val PAYLOAD_DEFAULT = "refresh_default"
        private const val PAYLOAD_SELECTION = "Incremental refresh"
    }
}
