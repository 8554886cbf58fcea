/*
 * Shows the pages of a scan project as a thumbnail grid with 1-based position labels, one
 * highlighted focus page, an optional checkbox select mode and drag reordering. The host activity
 * fills the list through setItems, which does not notify, so the caller must refresh the view
 * itself. A full bind loads the thumbnail, while the "Incremental refresh" payload rebinds only
 * the label, checkbox and colours. Dragging calls onItemMove for each step, which reorders the
 * list, renumbers sort and saves a copy on the IO dispatcher. onDragFinished then moves
 * focusPosition so that the same page stays highlighted.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemScanProjectReviewGalleryBinding
import com.veldarel.pdfreaderpro.screenui.common.viewholder.BaseViewHolder
import com.veldarel.pdfreaderpro.screenui.reader.listener.drag.DefaultItemTouchHelpCallback
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectReviewActivity
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import unnamed.AppConfig
import unnamed.EventBusHelper
import unnamed.ThemeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class ScanProjectReviewAdapter(
    private val activity: ScanProjectReviewActivity?
) : RecyclerView.Adapter<ScanProjectReviewAdapter.ScanProjectReviewAdapterViewHolder>(),
    DefaultItemTouchHelpCallback.ItemDragListener {

    /**
     * Holds its own copy of the rows; setItems replaces the contents instead of keeping the
     * caller's list.
     */
    private var items: MutableList<LocalScanItemData> = ArrayList()
    private var selectedColor: Int = AppConfig.defaultThemeColor
    /**
     * bindItem lowers this to the last index, and onDragFinished shifts it when pages move past
     * it.
     */
    private var focusPosition: Int = -1 // -1 表示不需要focus
    private var selectMode: Boolean = false

    /**
     * With no activity, the default theme colour stays and no focus colours are applied.
     */
    init {
        activity?.let {
            selectedColor = ThemeUtils.getThemeColor(it)
        }
    }

    inner class ScanProjectReviewAdapterViewHolder(val binding: ItemScanProjectReviewGalleryBinding) :
        BaseViewHolder(binding.root) {
        init {
            // In select mode a tap flips the row's selection; otherwise it posts
            // "scan_back_scan_review" with the tapped position.
            binding.itemContainer.clickAlphaWithTriggerDuration {
                if (selectMode) {
                    // While the holder has no position, adapterPosition is -1, getOrNull returns
                    // null and nothing changes.
                    items.getOrNull(adapterPosition)?.isSelecte = !(items.getOrNull(adapterPosition)?.isSelecte?:false)
                    activity?.updateTitle(getSelectedItems().size)
                    activity?.runOnUiThread {
                        notifyItemChanged(adapterPosition,"Incremental refresh")
                        activity?.invalidateOptionsMenu()
                    }
                }else {
                    EventBusHelper.post("scan_back_scan_review",adapterPosition)
                }
            }
            // Sets the selection to the checkbox state; a null state counts as unchecked.
            binding.cbSelect.checkChangeCallback = { isChecked ->
                val position = adapterPosition
                if (position in 0..<items.size) {
                    items.getOrNull(adapterPosition)?.isSelecte = isChecked ?: false
                }
                activity?.updateTitle(getSelectedItems().size)
                activity?.runOnUiThread {
                    notifyItemChanged(adapterPosition,"Incremental refresh")
                    activity?.invalidateOptionsMenu()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun ScanProjectReviewAdapterViewHolder.bindItem(isLoadImage: Boolean?) {
        items.getOrNull(adapterPosition)?.let { item->
            with(binding) {
                if (isLoadImage == true){
                    CoilLoadUtil.loadFile(item.absolutepath, reviewThumbView,adapterPosition)
                }
                // Shows the position one-based, so index 0 reads "1".
                reviewPositionText.text = "${adapterPosition + 1}"
                cbSelect.isVisible = selectMode
                cbSelect.setChecked(item.isSelecte)
                // Writes the shared field during binding, e.g. focus 5 with 3 items becomes 2; -1
                // is left as is.
                focusPosition = if (focusPosition > itemCount - 1) itemCount - 1 else focusPosition
                val isFocused = focusPosition == adapterPosition
                activity?.let {
                    val containerBg =
                        if (isFocused) selectedColor else ContextCompat.getColor(it, R.color.colorBg2)
                    val labelColor =
                        if (isFocused) selectedColor else ContextCompat.getColor(it, R.color.colorText)
                    clExport.setBackgroundColor(containerBg)
                    this@bindItem.binding.reviewPositionText.setTextColor(labelColor)
                }
            }
        }

    }

    /**
     * Every remaining row changes position, so all rows are rebound.
     */
    fun removeSelected() {
        items.removeAll(getSelectedItems())
        notifyDataSetChanged()
    }

    fun getSelectedItems(): MutableList<LocalScanItemData> {
        val results = ArrayList<LocalScanItemData>()
        for (item in items) {
            if (item.isSelecte) {
                results.add(item)
            }
        }
        return results
    }

    override fun getItemCount(): Int {
        return if (items.size > 0) {
            items.size
        }else {
            0
        }
    }

    fun setItems(items: List<LocalScanItemData>?) {
        if (items != null) {
            this.items.clear()
            this.items.addAll(items)
        }
    }

    /**
     * Also true for an empty list, since 0 equals 0.
     */
    fun isAllSelected(): Boolean{
        return getSelectedItems().size == items.size
    }

    override fun onBindViewHolder(holder: ScanProjectReviewAdapterViewHolder, position: Int) {
        holder.bindItem(true)
    }


    override fun onBindViewHolder(
        holder: ScanProjectReviewAdapterViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the superclass calls the two-argument onBindViewHolder, which does a
        // full bind with the image; payloads other than "Incremental refresh" are ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads.contains("Incremental refresh")){
                holder.bindItem(false)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScanProjectReviewAdapterViewHolder {
        val holder = ScanProjectReviewAdapterViewHolder(
            ItemScanProjectReviewGalleryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        return holder
    }

    override fun onItemSwiped(position: Int) {

    }

    /**
     * Dragging up from 4 to 1 moves the focus at 2 to 3 and refreshes 4 rows starting at 1, so the
     * labels are renumbered.
     */
    override fun onDragFinished(holder: RecyclerView.ViewHolder?, fromPosition: Int, toPosition: Int) {
        if (fromPosition > toPosition) {
            if (fromPosition == focusPosition) {
                focusPosition = toPosition
            } else if (toPosition <= focusPosition && focusPosition < fromPosition) {
                focusPosition++
            }
            notifyItemRangeChanged(toPosition, fromPosition - toPosition + 1)
        }

        // Dragging down from 1 to 4 moves the focus at 3 to 2 and refreshes rows 1 to 4.
        if (fromPosition < toPosition) {
            if (fromPosition == focusPosition) {
                focusPosition = toPosition
            } else if (fromPosition + 1 <= focusPosition && focusPosition <= toPosition) {
                focusPosition--
                if (focusPosition<0){focusPosition= 0
                }
            }
            notifyItemRangeChanged(fromPosition, toPosition - fromPosition + 1)
        }
    }

    override fun onDragPreview(holder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?) {

    }

    /**
     * Runs for each step of a drag, so a long drag renumbers and saves many times.
     */
    override fun onItemMove(holder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
        val fromPos = holder?.adapterPosition?:-1
        val targetPos = target?.adapterPosition?:-1
        // Reports the move as handled even though nothing was moved.
        if (fromPos == -1 || targetPos == -1) {
            return true
        }
        val fromItem = items[fromPos]
        items.removeAt(fromPos)
        items.add(targetPos, fromItem)

        notifyItemMoved(fromPos, targetPos)
        // sort is rewritten to match the list index of every item after the move.
        items.forEachIndexed { index, item ->
            item.sort = index
        }
        // Copies the list so later moves don't change the one being saved; the items themselves
        // are shared.
        val snapshot = items.toMutableList()
        activity?.lifecycleScope?.launch(Dispatchers.IO) {
            LocalScanItemData.onUpdateAll(snapshot)
        }

        return true
    }

    /**
     * Unlike onItemMove, this saves on the calling thread.
     */
    fun saveSortOrder() {
        this.items.forEachIndexed { index, item ->
            item.sort = index
        }
        LocalScanItemData.onUpdateAll(items)
    }

    fun setFocusPosition(position: Int){
        focusPosition = position
    }

    /**
     * Turning select mode on or off clears every selection, then rebinds without reloading images.
     */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        items.forEach { it.isSelecte = false }
        notifyItemRangeChanged(0,itemCount,"Incremental refresh")
    }

    /**
     * Selects or deselects every row at once; the caller updates the title and menu.
     */
    fun selectAll(isSelect: Boolean) {
        items.forEach { it.isSelecte = isSelect }
        notifyItemRangeChanged(0,itemCount,"Incremental refresh")
    }
}
