/*
 * Shows a list of local files as rows with checkboxes, where any item whose parentabsolutepath is
 * "is_header" is drawn as a section title instead. Assigning items copies the new contents into
 * the existing list, either diffed by id or with a full refresh. Selection lives in each bean's
 * isChecked flag. Changes to it are redrawn with the "Incremental refresh" payload, so bound rows
 * only update their checkbox and click handlers rather than reloading thumbnails and file details.
 * Selected non-header items are read back through countSelectedData.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemConvertListBinding
import com.veldarel.pdfreaderpro.databinding.ItemSettingMenuHeadBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.TextHighlightUtil
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils

class ConvertPdfAdapter(
    val lifecycleOwner: LifecycleOwner,
    private val useDiffUtil: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter never assigns the backing field, so this list object is kept and only its
     * contents are replaced by updateItems.
     */
    var items: MutableList<LocalFileBeanData> = mutableListOf()
        set(value) {
            updateItems(value)
        }

    /**
     * Called both for row taps and for user-driven checkbox changes, so selection logic belongs to
     * the listener.
     */
    var itemClickListener: ((item: LocalFileBeanData) -> Unit)? = null
    /**
     * Used only during a full bind, so a keyword change shows only after rows are fully rebound.
     */
    var searchKeyword: String = ""

    private enum class ItemType {
        /**
         * 标题栏
         */
        Header,

        /**
         * 内容
         */
        Content,
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun cancelSelectedAll(onCompleteListener: (() -> Unit)? = null) {
        // Unchecking runs on Default, then the listener and notify run back on Main; runCatching
        // swallows any failure, and cancel() ends only this launched job, not lifecycleScope.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.Default) {
                    items.filter {
                        it.parentabsolutepath != "is_header" && it.isChecked
                    }.forEach {
                        it.isChecked = false
                    }
                }
                onCompleteListener?.invoke()
                // The payload keeps this to checkbox updates on content rows; header rows ignore
                // payload binds.
                notifyItemRangeChanged(0, itemCount, "Incremental refresh")
            }
            cancel()
        }
    }

    fun toggleChecked(bean: LocalFileBeanData) {
        bean.isChecked = !bean.isChecked
        notifyItemRangeChanged(0, itemCount, "Incremental refresh")
    }

    /**
     * Header rows are never counted even if flagged; any exception yields an empty list instead of
     * propagating.
     */
    suspend fun countSelectedData(): List<LocalFileBeanData> = withContext(Dispatchers.Default) {
        try {
            items.asSequence()
                .filter {
                    it.parentabsolutepath != "is_header" && it.isChecked
                }
                .toList()
        } catch (se: Exception) {
            mutableListOf()
        }
    }

    /**
     * The lock covers only starting the coroutine, not the filtering that runs later on Default.
     */
    @Synchronized
    fun countSelectedData(callback: (fileList: MutableList<LocalFileBeanData>) -> Unit) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                val list = withContext(Dispatchers.Default) {
                    items.filter { it.parentabsolutepath != "is_header" && it.isChecked }
                }
                withContext(Dispatchers.Main) {
                    // The cast succeeds because filter builds its result in an ArrayList.
                    callback(list as MutableList<LocalFileBeanData>)
                }
            }
            cancel()
        }
    }


    override fun getItemViewType(position: Int): Int {
        // An out-of-range position gives null, which TextUtils.equals treats as not equal, so it
        // falls back to Content.
        val data = items.getOrNull(position)
        return if (TextUtils.equals(data?.parentabsolutepath, "is_header")) {
            ItemType.Header.ordinal
        } else {
            ItemType.Content.ordinal
        }
    }

    /**
     * 保持选中状态并增量刷新全部条目
     */
    fun refreshItem(bean: LocalFileBeanData) {
        // The self-assignment leaves the state as it is; the call only triggers the payload
        // refresh of every row.
        bean.isChecked = bean.isChecked
        notifyItemRangeChanged(0, itemCount, "Incremental refresh")
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the holder's current adapter position rather than the passed position, and skips
        // binding if that index is missing.
        val pos = holder.bindingAdapterPosition
        items.getOrNull(pos)?.let { data ->
            if (holder is ConvertPdfHeaderVH) {
                holder.binding.tvMenuTitle.text = data.absolutepath
                return
            }
            if (holder is ConvertPdfVH) {
                onBindConvertHolder(data, holder)
            }
            return
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // Without payloads this falls back to the full bind above.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        if (holder is ConvertPdfVH) {
            val data = items.getOrNull(holder.bindingAdapterPosition)
            data?.let {
                payloads.forEach { payload ->
                    if (payload == "Incremental refresh") {
                        onBindConvertHolder(data, holder, false)
                    }
                }
            }
        }
    }

    /**
     * 绑定文件条目数据
     */
    private fun onBindConvertHolder(
        bean: LocalFileBeanData,
        holder: ConvertPdfVH,
        fullBind: Boolean? = true
    ) {
        // fullBind false (payload path) updates only the checkbox, but click handlers are
        // reattached in both cases so they capture the bean now at this position.
        val binding = holder.binding
        if (fullBind == true) {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                CoilLoadUtil.loadPdfSmallPic(
                    loView = binding.iconImage,
                    myData = null,
                    path = bean.absolutepath,
                    position = holder.bindingAdapterPosition,
                    autoIncreaseSize = true,
                )
            }

            val filename = bean.filename
            // An empty searchKeyword is contained in every name, so non-empty filenames still go
            // through the highlighter.
            if (!filename.isNullOrEmpty() && filename.contains(searchKeyword, ignoreCase = true)) {
                binding.titleText.text = TextHighlightUtil.highlight(
                    filename, holder.binding.titleText.context, searchKeyword, R.color.search_keyword_highlight,
                )
            } else {
                binding.titleText.text = bean.filename
            }
            // A missing file reports lastModified 0 and length 0, so it shows the epoch time and
            // "0 bytes"; e.g. a 2048-byte file shows as "2 KB".
            binding.statusText.text = IntentHelper.formatTimestamp(
                File(bean.absolutepath).lastModified(), "yyyy-MM-dd HH:mm:ss"
            )
            binding.subtitleText.text = FileUtils.byteCountToDisplaySize(File(bean.absolutepath).length())
            binding.checkBox.setChecked(bean.isChecked)
        } else {
            binding.checkBox.setChecked(bean.isChecked)
        }

        binding.root.clickWithTrigger {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                itemClickListener?.invoke(bean)
            }
        }
        binding.checkBox.checkIsFromUserCallBack = {
            itemClickListener?.invoke(bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than Content, including unknown values, inflates a header row.
        if (viewType == ItemType.Content.ordinal) {
            val binding = ItemConvertListBinding.inflate(inflater, parent, false)
            return ConvertPdfVH(binding)
        } else {
            val binding = ItemSettingMenuHeadBinding.inflate(inflater, parent, false)
            return ConvertPdfHeaderVH(binding)
        }
    }

    inner class ConvertPdfVH(val binding: ItemConvertListBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ConvertPdfHeaderVH(val binding: ItemSettingMenuHeadBinding) : RecyclerView.ViewHolder(binding.root)

    private fun updateItems(newItems: MutableList<LocalFileBeanData>) {
        /**
         * The snapshot is taken before items is cleared, so passing items itself as the new value
         * does not empty it.
         */
        val snapshot = newItems.toList()
        if (useDiffUtil) {
            // The diff compares the current items with newItems: rows match by id, and contents
            // match via isEquals, with a missing row counting as changed.
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = items.size

                override fun getNewListSize(): Int = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return items[oldItemPosition].id == newItems[newItemPosition].id
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return items.getOrNull(oldItemPosition)?.let { newItems.getOrNull(newItemPosition)?.let(it::isEquals) } ?: false
                }
            }).dispatchUpdatesTo(this@ConvertPdfAdapter)
            items.clear()
            items.addAll(snapshot)
        } else {
            items.clear()
            items.addAll(snapshot)
            notifyDataSetChanged()
        }
    }
}
