/*
 * Shows annotations as a flat list in which header rows for a page precede that page's annotation
 * rows, and supports an edit mode with per-row selection. Callers fill items, then groupItems
 * removes selected rows and rebuilds the page groups, reporting through emptyListener when nothing
 * remains. Selection changes go out as an "Incremental refresh" payload, so rows rebind only their
 * checkbox instead of the whole row. Clicks and checkbox changes write straight into the shared
 * AnnotationItem objects and report the row's position through checkChangeListener.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.annotation.CPDFAnnotation
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemAnnotListHeaderBinding
import com.veldarel.pdfreaderpro.databinding.ItemAnnoteListCommonBinding
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import unnamed.AnnotationItem

class AnnotationListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Used as the view type for header rows; it must differ from every annotation ordinal,
         * because item rows use their type value as the view type.
         */
        private const val HEADER_TYPE = 256
    }

    /**
     * Keyed by CPDFAnnotation.Type ordinal, which is what AnnotationItem.type holds; the three
     * shape types share one icon. Each item row's type must have an entry here, because
     * onBindViewHolder reads it with !!.
     */
    private val iconMap: HashMap<Int, Int> = HashMap<Int, Int>().apply {
        this[CPDFAnnotation.Type.HIGHLIGHT.ordinal] = R.drawable.cpdf_highlight
        this[CPDFAnnotation.Type.UNDERLINE.ordinal] = R.drawable.cpdf_underline
        this[CPDFAnnotation.Type.STRIKEOUT.ordinal] = R.drawable.cpdf_strikeout
        this[CPDFAnnotation.Type.SQUIGGLY.ordinal] = R.drawable.cpdf_squiggly
        this[CPDFAnnotation.Type.INK.ordinal] = R.drawable.cpdf_ink
        this[CPDFAnnotation.Type.LINE.ordinal] = R.drawable.cpdf_shapes
        this[CPDFAnnotation.Type.SQUARE.ordinal] = R.drawable.cpdf_shapes
        this[CPDFAnnotation.Type.CIRCLE.ordinal] = R.drawable.cpdf_shapes
        this[CPDFAnnotation.Type.FREETEXT.ordinal] = R.drawable.cpdf_freetext
        this[CPDFAnnotation.Type.STAMP.ordinal] = R.drawable.cpdf_stamp
        this[CPDFAnnotation.Type.SOUND.ordinal] = R.drawable.cpdf_sound
        this[CPDFAnnotation.Type.LINK.ordinal] = R.drawable.cpdf_link
        this[CPDFAnnotation.Type.TEXT.ordinal] = R.drawable.cpdf_text_annotation
    }

    /**
     * Holds header and annotation rows together; the adapter does not notify on its own, so
     * callers of addList, addItem or clearList must notify afterwards.
     */
    val items = mutableListOf<AnnotationItem>()

    var isAllSelected: Boolean = false
        private set

    var isEditMode: Boolean = false

    var checkChangeListener: ((position: Int) -> Unit)? = null
    var emptyListener: (() -> Unit)? = null

    private fun getItem(position: Int):AnnotationItem {
        return items[position]
    }

    fun addList(list: List<AnnotationItem>?) {
        // A null list throws here instead of being ignored.
        items.addAll(list!!)
    }

    fun addItem(item: AnnotationItem) {
        items.add(item)
    }

    fun clearList() = items.clear()

    /**
     * Example: [header p0, A p0 selected, B p0, header p2, C p2 selected] keeps headers in their
     * order and unselected rows (B only), then gives [header p0 with count 1, B]. The p2 header is
     * dropped because no row remains for it, and any row whose page matches no header is dropped
     * too. Edit mode and select-all are reset before the single full refresh.
     */
    fun groupItems() {
        isEditMode = false
        isAllSelected = false
        val headerItems = mutableListOf<AnnotationItem>()
        val normalItems = mutableListOf<AnnotationItem>()
        items.forEach {
            if (it.isHeader) {
                headerItems.add(it)
            }
            if (!it.selected && !it.isHeader) {
                normalItems.add(it)
            }
        }
        items.clear()
        headerItems.forEach { header ->
            var addHeader = false
            val addList = mutableListOf<AnnotationItem>()
            normalItems.forEach { normal ->
                if (header.page == normal.page) {
                    addHeader = true
                    addList.add(normal)
                }
            }
            if (addHeader) {
                header.count = addList.size
                items.add(header)
                items.addAll(addList)
            }
        }
        if (items.isEmpty()) {
            emptyListener?.invoke()
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        items.forEach {
            it.selected = false
        }
        isEditMode = false
        isAllSelected = false
        // The payload limits the rebind to the checkbox branch of the three-argument
        // onBindViewHolder.
        notifyItemRangeChanged(0, itemCount, "Incremental refresh")
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        if (items.size > 0) {
            if (items[position].isHeader) {
                return HEADER_TYPE
            }
        }
        // Non-header rows report their annotation type ordinal, which onCreateViewHolder maps to
        // the common row layout.
        return items[position].type
    }

    fun getHasCheckedItems(): Boolean {
        // Counts header rows as well, since selectAll also marks headers selected.
        return items.any {
            it.selected
        }
    }

    fun getSelectedCount(): Int {
        if (items.isEmpty())
            return 0
        var count = 0
        items.forEach {
            // Headers are skipped, so this counts annotations only.
            if (!it.isHeader && it.selected) {
                count++
            }
        }
        return count
    }

    fun selectAll() {
        items.forEach {
            it.selected = true
        }
        isAllSelected = true
        notifyItemRangeChanged(0, itemCount, "Incremental refresh")
    }

    fun deselectAll() {
        items.forEach {
            it.selected = false
        }
        isAllSelected = false
        notifyItemRangeChanged(0, itemCount, "Incremental refresh")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the holder's current absolute position instead of the passed one to look up the
        // row.
        val item = getItem(holder.absoluteAdapterPosition)
        val bgColor = item.color
        val subtitle = item.subtitle
        val title = item.title
        if (items.size > 0) {
            when (holder) {
                is AnnotListHeaderHolder -> {
                    val binding = holder.binding
                    // Pages are stored zero-based, so page 0 is shown as 1.
                    binding.secondText.setText((item.page + 1).toString())
                    binding.firstText.setText(item.count.toString())
                }

                else -> {
                    val binding = (holder as AnnotItemCommonViewHolder).binding
                    val icon = iconMap[item.type]!!
                    binding.actionButton.setImgResource(icon)
                    binding.actionButton.setImgBackgroundColor(bgColor)
                    // Black highlights get a dimmed background on the icon.
                    if (bgColor == Color.BLACK && item.type == CPDFAnnotation.Type.HIGHLIGHT.ordinal) {
                        binding.actionButton.dimBackground()
                    }
                    if (TextUtils.isEmpty(subtitle)) {
                        // INVISIBLE keeps the subtitle's space, so rows without a subtitle keep
                        // the same layout height.
                        binding.subtitleText.visibility = View.INVISIBLE
                    } else {
                        binding.subtitleText.visibility = View.VISIBLE
                        binding.subtitleText.setText(subtitle)
                    }
                    binding.titleText.setText(title)
                    binding.checkBox.visibility = if (isEditMode) View.VISIBLE else View.GONE
                    binding.checkBox.setChecked(item.selected)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            items.getOrNull(holder.adapterPosition)?.let { item ->
                if (payloads.any { it == "Incremental refresh" }) {
                    // Header rows ignore the incremental payload, so only item rows refresh their
                    // checkbox.
                    when (holder) {
                        is AnnotItemCommonViewHolder -> {
                            holder.binding.apply {
                                this.checkBox.visibility =
                                    if (isEditMode) View.VISIBLE else View.GONE
                                this.checkBox.setChecked(item.selected)
                            }
                        }
                    }
                }
            }
        }
    }

    inner class AnnotItemCommonViewHolder(val binding: ItemAnnoteListCommonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // A row click flips the selection even outside edit mode, and the listener always
            // fires. When the holder has no position, getOrNull returns null and no item changes.
            itemView.clickAlphaWithTrigger {
                items.getOrNull(adapterPosition)?.let {
                    it.selected = !it.selected
                    binding.checkBox.setChecked(it.selected)
                }
                checkChangeListener?.invoke(adapterPosition)
            }
            // Checkbox changes update the item's selection directly, but the listener is notified
            // only in edit mode.
            binding.checkBox.checkChangeCallback = { isChecked ->
                items.getOrNull(adapterPosition)?.let {
                    it.selected = isChecked
                }
                if (isEditMode) {
                    checkChangeListener?.invoke(adapterPosition)
                }
            }
        }
    }

    inner class AnnotListHeaderHolder(val binding: ItemAnnotListHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == HEADER_TYPE) {
            val binding = ItemAnnotListHeaderBinding.inflate(inflater, parent, false)
            return AnnotListHeaderHolder(binding)
        } else {
            val binding = ItemAnnoteListCommonBinding.inflate(inflater, parent, false)
            return AnnotItemCommonViewHolder(binding)
        }
    }

}
