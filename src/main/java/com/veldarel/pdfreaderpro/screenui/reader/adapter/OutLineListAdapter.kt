/*
 * Shows a PDF outline tree as a flat RecyclerView list whose rows can be expanded and collapsed.
 * loadOutlines stores the outline list, puts the level-1 entries in the visible list, and opens
 * the branch leading to the current page. expand and collapse insert or remove child rows in that
 * shared visible list, and a tag on each outline records whether it is open. Tapping a leaf row
 * reports its target page through the callback, while tapping a parent row toggles it and
 * refreshes the whole list.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.document.CPDFDocument
import com.bririzo.core.document.CPDFOutline
import com.bririzo.core.document.action.CPDFAction
import com.bririzo.core.document.action.CPDFGoToAction
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemOutlineListBinding
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import unnamed.ThemeUtils

class OutLineListAdapter constructor(
    private val context: Context,
    private val document: CPDFDocument,
    private val pageIndex: Int,
    private val clickCallback: (Int) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<ItemOutlineListBinding>>() {

    /**
     * Set by loadOutlines; expandToPage reads it with !!, so it must be loaded first.
     */
    private var outlines: List<CPDFOutline>? = null
    /**
     * Stored in each outline's tag to mark it as open; anything else, including null, counts as
     * closed.
     */
    private val exposedTag = "isExposed"
    private val unexposedTag = "unExposed"
    private val selectDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.shape_outline_open)
    }
    private val normalDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.shape_outline_close)
    }
    private val placeholderRes = R.color.colorTransparent
    /**
     * The rows in display order; an open parent is followed directly by its visible descendants.
     */
    private val visibleOutlines: ArrayList<CPDFOutline> = ArrayList()
    private val themeColor by lazy {
        ThemeUtils.getThemeColor(context)
    }


    /**
     * Before removing an open child, closes it and removes its descendants first, so no grandchild
     * row is left behind; closed children have no rows below them to remove.
     */
    @Synchronized
    private fun collapseChildren(outline: CPDFOutline) {
        for (outline1 in outline.childList) {
            if (TextUtils.equals(exposedTag, outline1.tag)) {
                outline1.tag = unexposedTag
                collapseChildren(outline1)
            }
            visibleOutlines.remove(outline1)
        }
    }

    // Expands the outline and descends into the child whose page range holds the current page.
    private fun expandPathToPage(outline: CPDFOutline) {
        expand(outline)
        for (i in 0 until outline.childList.size) {
            val outline1 = outline.childList[i]
            // The next sibling, or the child itself when it is last.
            val outerOutline: CPDFOutline = if (i + 1 == outline.childList.size) {
                outline.childList[i]
            } else {
                outline.childList[i + 1]
            }
            if (outline1.destination == null) continue
            // For children at pages 2, 5 and 9 with pageIndex 6, only the middle child opens,
            // because 6 lies between 5 and 9; the last child opens only if the page is past its
            // start.
            if (pageIndex == outline1.destination.pageIndex || outerOutline === outline1) {
                if (pageIndex > outline1.destination.pageIndex) {
                    if (outline1.childList.isEmpty()) break
                    expandPathToPage(outline1)
                }
            } else if (pageIndex > outline1.destination.pageIndex && pageIndex < (outerOutline.destination?.pageIndex ?: Int.MIN_VALUE) || i == outline.childList.size) {
                if (outline1.childList.isEmpty()) break
                expandPathToPage(outline1)
            }
        }
    }

    // Shows the top-level outlines and expands the branch that leads to the current page.
    private fun expandToPage(): Boolean {
        // Same sibling-range test as expandPathToPage, but it stops after opening the first
        // matching top-level entry.
        for (p in outlines!!) {
            if (p.level == 1) {
                visibleOutlines.add(p);
            }
        }
        for (i in visibleOutlines.indices) {
            val outline = visibleOutlines[i]
            val outerOutline: CPDFOutline = if (i + 1 == visibleOutlines.size) {
                visibleOutlines[i]
            } else {
                visibleOutlines[i + 1]
            }
            if (outline.destination == null) continue
            val destination = outline.destination
            if (pageIndex == destination.pageIndex || outerOutline === outline) {
                if (pageIndex > destination.pageIndex) {
                    expandPathToPage(outline)
                    break
                }
            } else if (pageIndex > destination.pageIndex && pageIndex < (outerOutline.destination?.pageIndex ?: Int.MIN_VALUE)
                || i == visibleOutlines.size
            ) {
                expandPathToPage(outline)
                break
            }
        }
        // Always true; callers get no signal that nothing matched.
        return true
    }

    override fun getItemCount(): Int {
        return visibleOutlines.size
    }

    /**
     * The ID is just the position, so it changes whenever rows are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * An exact page match wins. Otherwise the row at the smallest distance is returned, with the
     * earlier row kept on a tie. For pageIndex 7 and rows at pages 3 and 10, the result is 1. An
     * empty list returns 0.
     */
    fun indexOfCurrentPage(): Int {
        var result = visibleOutlines.size
        var minDistance = Int.MAX_VALUE
        for (i in visibleOutlines.indices) {
            if (visibleOutlines[i].destination != null) {
                if (pageIndex == visibleOutlines[i].destination.pageIndex) {
                    return i
                }
            }
            // A row with no destination is measured as if it pointed to page 0.
            val distance = Math.abs(pageIndex - (visibleOutlines[i].destination?.pageIndex ?: 0))
            if (distance < minDistance) {
                minDistance = distance
                result = i
            }
        }
        return result
    }

    /**
     * Leaf rows have nothing to hide, so false tells the caller to skip the refresh.
     */
    @Synchronized
    fun collapse(item: CPDFOutline): Boolean {
        if (item.childList.isEmpty()) return false
        item.tag = unexposedTag
        collapseChildren(item)
        return true
    }

    @SuppressLint("StaticFieldLeak")
    suspend fun loadOutlines(
        list: List<CPDFOutline>,
        scope: LifecycleCoroutineScope,
    ) {
        // The async result is never awaited, so this function returns before the list is rebuilt.
        scope.async {
            this@OutLineListAdapter.outlines = list
            visibleOutlines.clear()
            // Builds the visible list on the main thread, so the list and the refresh below stay
            // in step, within the lifecycle scope.
            withContext(Dispatchers.Main.immediate) {
                expandToPage()
            }
            // Runs only after expandToPage has filled the visible list.
            notifyDataSetChanged()
        }
    }


    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemOutlineListBinding>,
        position: Int,
    ) {
        // Reads the holder's current position, and getOrNull skips binding when it is out of
        // range, such as -1.
        val adapterPosition = holder.adapterPosition
        visibleOutlines.getOrNull(adapterPosition)?.let { item ->

            holder.binding.run {

                val space = holder.itemView.context.getString(R.string.space)

                var builder = ""

                // The title holds only indentation, two spaces per level plus one, so a level-1
                // row gets three. The name goes in the subtitle.
                for (i in 1..item.level) {
                    builder += space + space
                }
                title.text = builder + space

                icon.apply {
                    if (TextUtils.equals(exposedTag, item.tag)) {
                        setImageDrawable(selectDrawable)
                    } else {
                        setImageDrawable(normalDrawable)
                    }
                    // INVISIBLE rather than GONE keeps leaf rows aligned with parent rows.
                    visibility = if (item.childList.isEmpty()) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                }


                subtitle.text = item.title

                val targetPage = item.destination?.pageIndex

                page.apply {
                    if (targetPage != null && targetPage >= 0) {
                        visibility = View.VISIBLE
                        // Page indexes start at 0, so index 0 shows as "1".
                        text = "${targetPage + 1}"
                        setTextColor(themeColor)
                    } else {
                        visibility = View.GONE
                    }
                }

                root.clickWithTrigger {
                    // A leaf uses its own destination or, failing that, a GoTo action resolved
                    // against the document; other action types do nothing.
                    if (item.childList.isEmpty()) {
                        item.destination?.let {
                            clickCallback(it.pageIndex)
                        } ?: when (item.action?.actionType) {
                            CPDFAction.ActionType.PDFActionType_GoTo -> {

                                (item.action as CPDFGoToAction).getDestination(document)?.let {
                                    clickCallback(it.pageIndex)
                                }
                            }
                            else -> {

                            }
                        }
                    } else {
                        // Parent rows toggle open and closed, and the list refreshes only when
                        // rows changed.
                        if (TextUtils.equals(exposedTag, item.tag)) {
                            collapse(item).takeIf { it }?.apply {
                                notifyDataSetChanged()
                            }
                        } else {
                            expand(item).takeIf {
                                it
                            }?.apply {
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

        }
    }



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<ItemOutlineListBinding> {
        return BindingViewHolder(parent, ItemOutlineListBinding::inflate)
    }

    @Synchronized
    fun expand(item: CPDFOutline): Boolean {
        if (item.childList.isEmpty()) return false
        item.tag = exposedTag
        // Children go right after the parent. If the parent is not in the list, indexOf gives -1
        // and they are inserted at the front.
        visibleOutlines.addAll(visibleOutlines.indexOf(item) + 1, item.childList.toList())
        return true
    }


    /**
     * Compares the target with the first and last laid-out children: positions off screen use
     * smoothScrollToPosition, and visible ones scroll by the child's top offset so the row reaches
     * the top.
     */
    fun scrollToItem(mRecyclerView: RecyclerView, select: Int) {
        val firstItem: Int = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem: Int =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1))
        if (select < firstItem) {
            mRecyclerView.smoothScrollToPosition(select)
        } else if (select <= lastItem) {
            // With firstItem 4 and select 6, the target is child view 2.
            val movePosition: Int = select - firstItem
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                val top: Int = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            mRecyclerView.smoothScrollToPosition(select)
        }
    }
}
