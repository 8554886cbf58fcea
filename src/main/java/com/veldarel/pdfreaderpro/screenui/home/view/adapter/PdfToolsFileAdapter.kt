/*
 * Shows files in a RecyclerView as two row kinds: header rows, marked by parentabsolutepath
 * "is_header", and file rows that show a PDF thumbnail, the name, the modified time and the size.
 * submitList diffs the new list against the held one, sends the changes to the adapter and then
 * replaces the held list. File rows load their thumbnail in an IO coroutine on the owner's
 * lifecycleScope and cancel it when the row is recycled. Tapping a file row passes that item's
 * absolutepath to onItemClick.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.databinding.ItemMergeListBinding
import com.veldarel.pdfreaderpro.databinding.ItemSettingMenuHeadBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.apache.commons.io.FileUtils

class PdfToolsFileAdapter(
    lifecycleOwner: LifecycleOwner,
    private val onItemClick: ((String) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val lifecycleScope = lifecycleOwner.lifecycleScope
    private val items = mutableListOf<LocalFileBeanData>()

    fun getItems(): List<LocalFileBeanData> = items

    fun submitList(value: List<LocalFileBeanData>) {
        applyDiff(value)
    }

    /**
     * The callback reads items as the old list, so items must stay unchanged until calculateDiff
     * returns.
     */
    private fun applyDiff(newItems: List<LocalFileBeanData>) {
        val diffCallback = object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = items.getOrNull(oldItemPosition)
                val newItem = newItems.getOrNull(newItemPosition)
                // Out-of-range positions or null entries count as changed content; otherwise
                // isEquals decides.
                return oldItem != null && newItem != null && oldItem.isEquals(newItem)
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows count as the same item when their id values are equal, even if their
                // contents differ.
                return items[oldItemPosition].id == newItems[newItemPosition].id
            }

            override fun getNewListSize(): Int {
                return newItems.size
            }

            override fun getOldListSize(): Int {
                return items.size
            }
        }
        // Passing true makes DiffUtil also look for moved items, so reorders become move events
        // instead of a remove and an insert.
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        diffResult.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(newItems)
    }

    override fun getItemCount(): Int = items.size

    private enum class ItemType {
        Header,
        Content
    }

    /**
     * TextUtils.equals accepts nulls, so a missing item or a null parentabsolutepath gives a
     * Content row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return if (TextUtils.equals(
                item?.parentabsolutepath,
                "is_header"
            )
        ) {
            ItemType.Header.ordinal
        } else {
            ItemType.Content.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads from bindingAdapterPosition; NO_POSITION (-1) makes getOrNull return null, so
        // nothing is bound.
        val item = items.getOrNull(holder.bindingAdapterPosition) ?: return
        if (holder is PdfToolsHeaderVH) {
            // For header rows, absolutepath holds the title text, not a file path.
            holder.binding.tvMenuTitle.text = item.absolutepath
            return
        }
        if (holder is PdfToolsVH) {
            val binding = holder.binding
            // ── 加载封面
            this@PdfToolsFileAdapter.lifecycleScope.async(Dispatchers.IO) {
                CoilLoadUtil.onLoadPDFSmallPic(
                    binding.icon,
                    filePath = item.absolutepath
                )
            }
            binding.title.text = item.filename
            binding.pageLabel.text =
                IntentHelper.formatTimestamp(item.lastmodifytime, "yyyy-MM-dd HH:mm:ss")
            // Commons IO rounds down to whole units, e.g. 2,500,000 bytes → 2,500,000 / 1,048,576
            // = 2 → "2 MB".
            binding.subtitle.text = FileUtils.byteCountToDisplaySize(item.length)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than Content gets a header row.
        if (viewType == ItemType.Content.ordinal) {
            val binding = ItemMergeListBinding.inflate(inflater, parent, false)
            return PdfToolsVH(binding)
        }
        val headBinding = ItemSettingMenuHeadBinding.inflate(inflater, parent, false)
        return PdfToolsHeaderVH(headBinding)
    }

    inner class PdfToolsHeaderVH(val binding: ItemSettingMenuHeadBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PdfToolsVH(val binding: ItemMergeListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Hidden once when the holder is created; binding never shows it again.
            binding.selectedCounter.visibility = View.GONE
            binding.root.clickWithTrigger {
                // Looks up the item when the tap happens, so a row moved by a diff reports its
                // current item. A missing item or a null path sends no callback.
                val item = items.getOrNull(bindingAdapterPosition) ?: return@clickWithTrigger
                val absolutepath = item.absolutepath ?: return@clickWithTrigger
                onItemClick?.invoke(
                    absolutepath
                )
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is PdfToolsVH) {
            // Stops any pending thumbnail load so a reused view does not get the previous file's
            // image.
            CoilLoadUtil.cancelLoad(holder.binding.icon)
        }
        super.onViewRecycled(holder)
    }
}
