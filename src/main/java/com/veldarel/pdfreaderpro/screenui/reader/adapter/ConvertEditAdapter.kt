/*
 * Shows each page of a PDF document as a thumbnail with a checkbox and a bookmark marker, and
 * tracks which pages are checked. The state lives in checkedPages, keyed by page index, and every
 * page starts out checked. Row taps and checkbox changes write to that map and fire
 * onSelectionChanged. countSelectedPage and getUncheckedPages read the map back as lists of page
 * indices. loadBookmarks must run before binding for the bookmark markers to appear.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.document.CPDFBookmark
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.ItemEditPageListBinding
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.coil.loadData.LoadType
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder
import unnamed.LogUtils
import unnamed.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConvertEditAdapter(
    private val lifecycleOwner: LifecycleOwner,
    var document: CPDFDocument
) : RecyclerView.Adapter<BindingViewHolder<ItemEditPageListBinding>>() {

    companion object

    var onSelectionChanged: (() -> Unit)? = null

    /**
     * Built from the page count at construction; associate keeps insertion order, so keys and any
     * lists derived from them run in ascending page order.
     */
    private var checkedPages: MutableMap<Int, Boolean> = createCheckedPagesMap()
    private var bookmarks: Array<CPDFBookmark>? = null

    private fun createCheckedPagesMap(): MutableMap<Int, Boolean> {
        val pageCount = document.pageCount
        return (0 until pageCount).associate { it to true }.toMutableMap()
    }

    /**
     * Returns false while bookmarks is null, meaning no bookmarks have been loaded yet.
     */
    private fun hasBookmark(forPageIndex: Int): Boolean {
        return bookmarks?.any { forPageIndex == it.pageIndex } == true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAllPagesChecked(checked: Boolean, recyclerView: RecyclerView) {
        // Visible rows get their checkbox set directly, while rows without a live holder are
        // marked changed so they pick up the map value on their next bind.
        val pageCount = document.pageCount
        for (i in 0 until pageCount) {
            checkedPages[i] = checked
            val vh = recyclerView.findViewHolderForAdapterPosition(i) as? BindingViewHolder<ItemEditPageListBinding>
            if (vh != null) {
                vh.binding.checkBox.setChecked(checked)
            } else {
                notifyItemChanged(i)
            }
        }
    }

    @Synchronized
    fun countSelectedPage(callback: (List<Int>) -> Unit) {
        // The callback runs later on the main thread, and runCatching swallows anything it throws.
        // With three pages and page 1 unchecked, it receives [0, 2].
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                callback(
                    checkedPages.filter { it.value }
                        .map { it.key }
                        .toMutableList()
                )
            }
        }
    }

    /**
     * Same example: returns [1].
     */
    fun getUncheckedPages(): IntArray {
        return checkedPages.filterNot { it.value }
            .map { it.key }
            .toIntArray()
    }

    override fun getItemCount(): Int {
        return document.pageCount
    }

    fun loadBookmarks() {
        // A null result leaves any previously loaded bookmarks in place.
        document.bookmarks?.let {
            bookmarks = it.toTypedArray()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingViewHolder<ItemEditPageListBinding>, position: Int) {
        val bind = holder.binding
        // Page numbers shown to the user are 1-based.
        bind.title.text = (holder.bindingAdapterPosition + 1).toString()

        bind.divider.setBackgroundColor(ContextCompat.getColor(bind.secondImage.context, R.color.theme_edittext_bg))
        bind.title.setTextColor(ContextCompat.getColor(bind.title.context, R.color.theme_color_backgroundproperties))
        // On Android Q and later, this replaces the color set above with one that depends on night
        // mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val context = ProApplication.context
            bind.title.setTextColor(context.getColorCompat(if (ThemeUtils.isNightMode(context)) R.color.theme_text_night else R.color.theme_color_backgroundproperties))
        }

        // Captures the current document so the delayed thumbnail load uses the document this row
        // was bound with, even if the property is reassigned first.
        val document_ = document
        //异步加载缩略图
        bind.secondImage.post {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                LogUtils.debug("height: ${bind.secondImage.measuredHeight}")
                CoilLoadUtil.onLoadPDFSmallPic(
                    bind.secondImage,
                    null,
                    document = document_,
                    pageIndex = holder.bindingAdapterPosition,
                    type = LoadType.FILE_EDIT
                )
            }
        }

        bind.firstImage.visibility = if (hasBookmark(holder.bindingAdapterPosition)) View.VISIBLE else View.GONE

        // Missing keys leave the checkbox as it is.
        checkedPages[holder.bindingAdapterPosition]?.let {
            bind.checkBox.setChecked(it)
        }
        // Tapping anywhere on the row flips the checkbox; the map itself is updated by the
        // checkbox callback below.
        holder.binding.root.clickWithTrigger {
            val checked = checkedPages[holder.bindingAdapterPosition]
            checked?.let {
                bind.checkBox.setChecked(!it)
            }
        }
        // Reads the adapter position at change time, so the write goes to the row's current page
        // rather than the one it was first bound to.
        bind.checkBox.checkChangeCallback = { checked ->
            checkedPages[holder.bindingAdapterPosition] = checked
            onSelectionChanged?.invoke()
        }
    }

    /**
     * 局部刷新item
     */
    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemEditPageListBinding>, position: Int,
        payloads: MutableList<Any>
    ) {
        try {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
                return
            }
            payloads.forEach {
                // Only this payload string is handled; it re-applies the stored checked state,
                // posted to the checkbox's message queue.
                if (it == "Incremental refresh") {
                    val bind = holder.binding
                    val checked = checkedPages[holder.bindingAdapterPosition]
                    checked?.let {
                        bind.checkBox.post {
                            bind.checkBox.setChecked(it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = BindingViewHolder(parent, ItemEditPageListBinding::inflate)
}
