/*
 * Shows a list of PDF files, with header rows, from which the user picks files to merge, keeping
 * the order in which they were picked. setFiles diffs the new list against files and then replaces
 * it. Tapping a content row either removes its selection and renumbers the rest, or opens the file
 * through the presenter and adds a MergeSelection once the document has been verified. Selections
 * are keyed by adapter position, and applyList leaves them untouched. Each change to the
 * selections rebinds only the counters, through the INCREMENTAL_REFRESH payload, and then calls
 * changeListener.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemMergeListBinding
import com.veldarel.pdfreaderpro.databinding.ItemSettingMenuHeadBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.reader.activity.MergePdfActivity
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderLogicPresenter
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.formatTimestamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.apache.commons.io.FileUtils
import unnamed.MergeSelection
import unnamed.ToastUtils
import java.io.File

class MergePdfAdapter(
    lifecycleOwner: LifecycleOwner,
    private val activity: MergePdfActivity,
    private val changeListener: (() -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Payload that asks onBindViewHolder to refresh only the selection counter, so thumbnails
         * and file info are not reloaded.
         */
        private const val INCREMENTAL_REFRESH = "Incremental refresh"
    }
    private enum class ItemType{
        Header,
        Content;
    }

    private val lifecycleScope = lifecycleOwner.lifecycleScope

    /**
     * When selections.size reaches this, setItemClick refuses another pick and shows a toast.
     */
    private val maxSelection = 99

    val files: MutableList<LocalFileBeanData> = mutableListOf()
    /**
     * Maps a row position to its selection, where order is a 1-based rank that setItemClick keeps
     * free of gaps. mutableMapOf keeps insertion order, so keys.last() in getSummary is the most
     * recent pick.
     */
    val selections: MutableMap<Int, MergeSelection> = mutableMapOf()

    fun setFiles(files: List<LocalFileBeanData>) {
        applyList(files)
    }

    private fun applyList(newFiles: List<LocalFileBeanData>) {
        // The callback reads files as the old list, so files must be replaced only after the diff
        // has been computed and dispatched. Passing true lets the diff detect moves.
        DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize() = files.size

                override fun getNewListSize() = newFiles.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    files[oldItemPosition].id == newFiles[newItemPosition].id

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val old = files.getOrNull(oldItemPosition)
                    val new = newFiles.getOrNull(newItemPosition)
                    // If either index is out of range, the row counts as changed.
                    if(old !=null && (new !=null) ) return old.isEquals(new)
                    return false
                }
            },
            true,
        ).dispatchUpdatesTo(this)

        files.clear()
        files.addAll(newFiles)
    }

    inner class MergePdfVH(val binding: ItemMergeListBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is read at click time, so a row that has moved reports where it is now.
            // A position of -1 falls through setItemClick harmlessly, because no key is -1 and
            // files.getOrNull(-1) is null.
            binding.root.clickWithTrigger { setItemClick(bindingAdapterPosition) }
        }
    }

    inner class MergePdfHeaderVH(val binding: ItemSettingMenuHeadBinding) : RecyclerView.ViewHolder(binding.root)

    // partial = true only refreshes the selection counter, not the file info and thumbnail
    private fun MergePdfVH.bindMergeHolder(data: LocalFileBeanData, partial: Boolean) {
        val binding = binding
        if (partial.not()) {
            // The thumbnail loads on IO inside the owner's lifecycle scope, and onViewRecycled
            // cancels it for reused holders.
            lifecycleScope.async(Dispatchers.IO) {
                CoilLoadUtil.loadPdfSmallPic(binding.icon, null, absolutepath = data.absolutepath, index = bindingAdapterPosition, showEncrypt = true)
            }
            binding.title.text = data.filename
            // Date and size are read from the file on disk at each full bind.
            binding.pageLabel.text = formatTimestamp(File(data.absolutepath).lastModified(), "yyyy-MM-dd HH:mm:ss")
            binding.subtitle.text = FileUtils.byteCountToDisplaySize(File(data.absolutepath).length())
        }
        /**
         * The counter shows the selection's order, or -1 when the row is not selected.
         */
        if (selections.containsKey(bindingAdapterPosition)){
            selections[bindingAdapterPosition]?.let { binding.selectedCounter.setNumber(it.order) }
        }else binding.selectedCounter.setNumber(-1)
    }
    override fun getItemCount(): Int = files.size

    override fun getItemViewType(position: Int): Int {
        val data = files.getOrNull(position)
        // A row is a header when its parentabsolutepath is "is_header"; its absolutepath then
        // holds the title text.
        return if(TextUtils.equals(data?.parentabsolutepath, "is_header")) ItemType.Header.ordinal else ItemType.Content.ordinal
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = files.getOrNull(holder.bindingAdapterPosition) ?: return
        if(holder is MergePdfHeaderVH){
            holder.binding.tvMenuTitle.text = data.absolutepath
        }else if(holder is MergePdfVH){
            holder.bindMergeHolder(data, false)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list falls back to a full bind. Header holders and unknown payloads are
        // ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if(holder is MergePdfVH){
                val new = files.getOrNull(holder.bindingAdapterPosition) ?: return
                payloads.forEach { payload ->
                    when (payload) {
                        INCREMENTAL_REFRESH -> holder.bindMergeHolder(new, true)
                    }
                }
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than Content inflates a header.
        return if(viewType == ItemType.Content.ordinal){
            MergePdfVH(ItemMergeListBinding.inflate(layoutInflater, parent, false))
        }else MergePdfHeaderVH(ItemSettingMenuHeadBinding.inflate(layoutInflater, parent, false))
    }
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if(holder is MergePdfVH){
            with(holder.binding) {
                CoilLoadUtil.cancelLoad(icon)
            }
        }
        super.onViewRecycled(holder)
    }
    fun getSummary():String{
        try {
            // keys.last() throws on an empty map, and the catch turns that into "".
            val lastPath = selections[selections.keys.last()]?.path?: return ""
            val prefix = FileUtilsExtension.getFileName(lastPath)
            val suffix = String.format(activity.getString(R.string.message_choose_n_files), selections.size)
            return "$prefix $suffix"
        }catch (e: Throwable){
            return ""
        }
    }
    /**
     * Created on first use with the activity, which happens on the first attempt to add a file.
     */
    private val presenter: PdfReaderLogicPresenter by lazy { PdfReaderLogicPresenter(activity) }
    fun setItemClick(position: Int) {
        if (selections.containsKey(position)){
            // For example, with orders 1 at position 5, 2 at position 8 and 3 at position 2,
            // removing position 8 lowers position 2 to order 2, leaving 1 and 2.
            val order = selections[position]?.order?: 0
            selections.remove(position)
            if(order > 0) selections.keys.forEach { rowPosition ->
                selections[rowPosition]?.run {
                    if (this.order > order)this.order -= 1
                }
            }
            // Every row is refreshed because any selected row's order may have shifted.
            notifyItemRangeChanged(0, getItemCount(), INCREMENTAL_REFRESH)
            changeListener?.invoke()
        }else{
            if (selections.size == maxSelection){
                ToastUtils.showShortRes(activity, R.string.message_choose_max_files)
                return
            }
            val data = files.getOrNull(position) ?: return
            presenter.setFileLocation( fileUriString = "", filePath = data.absolutepath )
            // The selection is added only in this callback, and only if the document opened. Its
            // order is taken from selections.size at that moment.
            presenter.verifyDocument(
                isFinish = false,
                isLoading = false,
                callback = {doc: CPDFDocument, uniqueKey: String ->
                    if(presenter.documentNotOpen) return@verifyDocument
                    val newSelection = MergeSelection(order = selections.size + 1, path = data.absolutepath, document = doc)
                    selections[position] = newSelection

                    notifyItemChanged(position, INCREMENTAL_REFRESH)
                    changeListener?.invoke()
                })
        }
    }
}
