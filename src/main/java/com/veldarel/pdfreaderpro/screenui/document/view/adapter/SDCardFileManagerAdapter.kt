/*
 * A RecyclerView adapter that shows DocumentFile entries (folders and files) as list or grid rows.
 * Assigning items refreshes every row. The listMode value at holder creation picks the layout.
 * Each bind launches a coroutine on the given lifecycle scope: it reads the file's metadata on the
 * IO dispatcher, then fills the views on the main thread, but only if the holder still shows the
 * same file. Tapping a row hands a folder to onFolderClick or opens a file in PdfReadersActivity,
 * and the more icon hands the entry to onMoreClick.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemDocumentGridModeBinding
import com.veldarel.pdfreaderpro.databinding.ItemSdListModeBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox
import com.veldarel.pdfreaderpro.utils.formatTimestamp
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils

class SDCardFileManagerAdapter(
    val context: Context,
    private val scope: LifecycleCoroutineScope,
    val onFolderClick: ((DocumentFile) -> Unit)?,
    val onMoreClick: ((DocumentFile) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter swaps the whole list and notifies every row without diffing, so each visible row
     * rebinds and starts a new metadata coroutine.
     */
    var items: List<DocumentFile> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This is read only in onCreateViewHolder, so changing it does not alter holders that already
     * exist.
     */
    var listMode = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewBinding = if (listMode) {
            ItemSdListModeBinding.inflate(layoutInflater, parent, false)
        } else {
            ItemDocumentGridModeBinding.inflate(layoutInflater, parent, false)
        }
        // Both layouts share one holder type, which picks its views by checking the binding's
        // class.
        return LocalFileVH(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's current adapter position is used rather than the position argument, and
        // getOrNull returns null for NO_POSITION (-1) or an out-of-range index, so nothing is
        // bound then.
        val f = items.getOrNull(holder.bindingAdapterPosition)
        if (f != null) {
            when {
                holder is LocalFileVH -> {
                    bindItem(f, holder)
                }
            }
        }
    }

    // Reads the file details on the IO dispatcher, then fills the views on the main thread.
    private fun bindItem(f: DocumentFile, holder: LocalFileVH) {
        // Starting on Main and switching to IO keeps every view write on the main thread. Jobs are
        // not cancelled when a holder is rebound, so the check after the IO block is what discards
        // stale results.
        scope.launch(Dispatchers.Main) {
            var size = ""
            var time = ""
            val isDir: Boolean
            val fileName: String
            withContext(Dispatchers.IO) {
                isDir = f.isDirectory
                fileName = f.name ?: ""
                // Folders count only their direct children that are folders or have the PDF MIME
                // type. For example, 2 subfolders, 3 PDFs and 1 text file give "5" followed by the
                // product_files string.
                size = if (isDir) {
                    val files = mutableListOf<DocumentFile>()
                    f.listFiles().forEach { file ->
                        if (file.isDirectory || TextUtils.equals(file.type, "application/pdf")) {
                            files.add(file)
                        }
                    }
                    "${files.size} ${context.getString(R.string.product_files)}"
                } else {
                    // byteCountToDisplaySize rounds down to whole units, so 1536 bytes shows as "1
                    // KB".
                    FileUtils.byteCountToDisplaySize(f.length())
                }
                time = formatTimestamp(f.lastModified(), "yyyy-MM-dd HH:mm:ss")
            }
            // If the holder was recycled for another entry, or the list was replaced while the IO
            // work ran, the results are dropped so the row never shows another file's details.
            if (items.getOrNull(holder.bindingAdapterPosition) != f) return@launch
            holder.name.text = fileName
            holder.time.text = time
            holder.size.text = size
            holder.more.setImageResource(R.drawable.icon_sd_card_more)
            // The mark and checkbox views are hidden on every bind in this adapter.
            holder.mark.isGone = true
            holder.select.isGone = true
            if (isDir) {
                holder.thumb.setImageResource(R.drawable.icon_sd_card_folder)
            } else {
                // Files get a thumbnail of their first page, loaded from the document URI.
                CoilLoadUtil.onLoadPDFSmallPic(
                    holder.thumb,
                    null,
                    uri = f.uri,
                    pageIndex = 0
                )
            }
        }
    }

    inner class LocalFileVH(private val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        lateinit var thumb: AppCompatImageView
        lateinit var mark: AppCompatImageView
        lateinit var name: AppCompatTextView
        lateinit var time: AppCompatTextView
        lateinit var size: AppCompatTextView
        lateinit var more: AppCompatImageView
        lateinit var select: KtThemeColorCheckBox

        /**
         * Only the two binding types created in onCreateViewHolder are handled, and for any other
         * type the lateinit fields stay unassigned.
         */
        init {
            when (binding) {
                is ItemSdListModeBinding -> {
                    thumb = binding.leadingIcon
                    mark = binding.leadingIconV2
                    name = binding.primaryText
                    time = binding.supportLineText
                    size = binding.trailingText
                    more = binding.trailingIcon
                    select = binding.selectCheckBox
                }
                is ItemDocumentGridModeBinding -> {
                    thumb = binding.thumbnailIcon
                    mark = binding.favoriteIcon
                    name = binding.titleText
                    time = binding.subtitleText
                    size = binding.infoText
                    more = binding.menuIcon
                    select = binding.checkBox
                }
            }
            // One handler serves both the row and the more icon and branches on the view that was
            // clicked. The entry is looked up by position at click time, and a click with no valid
            // position does nothing.
            setViewsClickAlphaWithTrigger(context, {
                val f = items.getOrNull(bindingAdapterPosition)
                if (f != null) {
                    when {
                        it == itemView -> {
                            if (f.isDirectory) {
                                onFolderClick?.invoke(f)
                            } else {
                                PdfReadersActivity.openRecent(context, f.uri, RecentOpenType.SDCARD)
                            }
                        }
                        it == more -> {
                            onMoreClick?.invoke(f)
                        }
                    }
                }
            }, itemView, more)
        }
    }

}
