/*
 * A RecyclerView adapter for recently opened documents, shown in a list or grid layout, with a
 * help-file entry pinned at the top. submitRecords may prepend the help entry based on the state
 * saved by HelpFileBean, then applyDiff diffs the new list against records, dispatches the changes
 * and replaces the stored list. onCreateViewHolder picks a layout from the saved preference, and
 * RecentRecordVH maps either binding onto one set of fields. bindItem fills those fields and
 * starts a thumbnail load that onViewRecycled cancels. Clicks either open the reader or go to
 * moreCallback, and on the help entry they first change its saved state ("NORMAL", "OPENED" or
 * "DELETED").
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.bean.HelpFileBean
import com.veldarel.pdfreaderpro.databinding.ItemDocumentGridModeBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentListModeBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentRecordBean
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox
import com.veldarel.pdfreaderpro.screenui.widget.SwipeMenuLayout
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.extension.getViewColor
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.apache.commons.io.FileUtils

class KTRecentRecordAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val moreCallback: (Int, RecentRecordBean, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's backing list; getRecords hands out this same mutable instance, so edits made
     * through it bypass every notify call.
     */
    private val records = mutableListOf<RecentRecordBean>()

    fun getRecords(): MutableList<RecentRecordBean> {
        return records
    }

    private var listMode = true

    /**
     * Reads the saved preference rather than the listMode field, and onCreateViewHolder asks this,
     * so a mode change shows only in holders inflated after setListMode.
     */
    fun isListMode(): Boolean = SpUtils.instance.isFileListListMode()

    fun setListMode(listMode: Boolean) {
        this.listMode = listMode
        SpUtils.instance.setFileListListMode(this.listMode)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bindingAdapterPosition is used instead of position; getOrNull skips binding when it is
        // NO_POSITION (-1) or past the end of records.
        records.getOrNull(holder.bindingAdapterPosition)?.let {
            bindItem(it, holder as RecentRecordVH)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super falls through to the two-argument overload; with any payload the
        // row is also fully rebound, so payload contents are never inspected.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            records.getOrNull(holder.bindingAdapterPosition)?.let {
                bindItem(it, holder as RecentRecordVH)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = if (isListMode()) {
            ItemDocumentListModeBinding.inflate(inflater, parent, false)
        } else {
            ItemDocumentGridModeBinding.inflate(inflater, parent, false)
        }
        return RecentRecordVH(binding)
    }

    @SuppressLint("SetTextI18n")
    private fun bindItem(bean: RecentRecordBean, vh: RecentRecordVH) {
        val itemView = vh.itemView
        if (itemView is SwipeMenuLayout) {
            itemView.setSwipeEnable(false)
        }
        // Favorite mark and selection checkbox are hidden on every row this adapter binds.
        vh.idItemRecentFileMark.visibility = View.GONE
        vh.idItemRecentFileSelect.visibility = View.GONE
        val title = bean.getFileName(context)
        vh.idItemRecentFileName.text = title
        vh.idItemRecentFileName.setTextColor(context.getColorCompat(R.color.C_FF222222))
        // Commons IO rounds down to a whole unit, e.g. 1,572,864 bytes shows as "1 MB".
        vh.idItemRecentFileSize.text =
            FileUtils.byteCountToDisplaySize(bean.getSize(context))
        // Label, a space, then the open time; for the help entry the label is empty, so the text
        // starts with a space.
        vh.idItemRecentFileTime.text =
            "${vh.sourceLabel(bean)} ${IntentHelper.formatTimestamp(bean.recentOpenTime, "yyyy-MM-dd HH:mm:ss")}"
        val documentFile = bean.getDocumentFile(context)
        documentFile?.let {
            // A white placeholder replaces whatever thumbnail the recycled view last held before
            // the new load starts.
            vh.idItemRecentFileThumb.setImageDrawable(ColorDrawable(Color.WHITE))
            // Runs on the owner's lifecycleScope on the IO dispatcher, so it is cancelled when
            // that lifecycle is destroyed; the returned Deferred is not kept.
            lifecycleOwner.lifecycleScope.async(Dispatchers.IO) {
                CoilLoadUtil.onLoadPDFSmallPic(
                    vh.idItemRecentFileThumb,
                    null,
                    uri = documentFile.uri
                )
            }
        }
        vh.updateMoreIcon(bean)
    }

    /**
     * The binding must be one of the two item bindings; both expose views with the same names, and
     * any other binding leaves the lateinit fields unset, so the first access throws
     * UninitializedPropertyAccessException.
     */
    inner class RecentRecordVH(private val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        lateinit var idItemRecentFileThumb: AppCompatImageView
        lateinit var idItemRecentFileMark: AppCompatImageView
        lateinit var idItemRecentFileName: AppCompatTextView
        lateinit var idItemRecentFileTime: AppCompatTextView
        lateinit var idItemRecentFileSize: AppCompatTextView
        lateinit var idItemRecentFileMore: AppCompatImageView
        lateinit var idItemRecentFileSelect: KtThemeColorCheckBox

        init {
            if (binding is ItemDocumentListModeBinding) {
                idItemRecentFileThumb = binding.thumbnailIcon
                idItemRecentFileMark = binding.favoriteIcon
                idItemRecentFileName = binding.titleText
                idItemRecentFileTime = binding.subtitleText
                idItemRecentFileSize = binding.infoText
                idItemRecentFileMore = binding.menuIcon
                idItemRecentFileSelect = binding.checkBox
            } else if (binding is ItemDocumentGridModeBinding) {
                idItemRecentFileThumb = binding.thumbnailIcon
                idItemRecentFileMark = binding.favoriteIcon
                idItemRecentFileName = binding.titleText
                idItemRecentFileTime = binding.subtitleText
                idItemRecentFileSize = binding.infoText
                idItemRecentFileMore = binding.menuIcon
                idItemRecentFileSelect = binding.checkBox
            }

            // One listener serves the row and the more icon; the record is looked up at click
            // time, so a click on a row being removed (position -1) does nothing.
            context.setViewsClickAlphaWithTrigger({ view ->
                records.getOrNull(bindingAdapterPosition)?.let {
                    // An entry counts as the help entry only when it sits at position 0 and its
                    // path is the help file path.
                    val help = bindingAdapterPosition == 0 && HelpFileBean.isHelpFilePath(it.canonicalPath)
                    when (view) {
                        itemView -> {
                            if (help) {
                                // Marking the help file OPENED before launching makes later
                                // submitRecords calls keep prepending it.
                                val helpFile = HelpFileBean.loadHelpFile()
                                helpFile.state = "OPENED"
                                HelpFileBean.saveHelpFile(helpFile)
                                PdfReadersActivity.startReader(
                                    context,
                                    absolutePath = it.canonicalPath,
                                    fileSource = it.filesource
                                )
                            } else {
                                // An empty uri string becomes null, so the reader gets only the
                                // path and source.
                                PdfReadersActivity.startReader(
                                    context,
                                    if (TextUtils.isEmpty(it.uri)) null else Uri.parse(it.uri),
                                    it.canonicalPath,
                                    it.filesource
                                )
                            }
                        }
                        idItemRecentFileMore -> {
                            if (help) {
                                val helpFile = HelpFileBean.loadHelpFile()
                                // Tapping more on the help entry saves it as DELETED;
                                // submitRecords then stops prepending it, and the callback
                                // receives help = true.
                                helpFile.state = "DELETED"
                                HelpFileBean.saveHelpFile(helpFile)
                            }
                            moreCallback(bindingAdapterPosition, it, help)
                        }
                    }
                }
            }, itemView, idItemRecentFileMore)
        }

        /**
         * Maps the file source to a label; OTHERS and SDCARD share the same string, while the help
         * file and unknown sources get an empty label.
         */
        fun sourceLabel(bean: RecentRecordBean): String {
            return when {
                HelpFileBean.isHelpFilePath(bean.canonicalPath) -> ""
                bean.filesource == "OTHERS" -> context.getString(R.string.FileOpenMod_INNER)
                bean.filesource == "SDCARD" -> context.getString(R.string.FileOpenMod_INNER)
                bean.filesource == "SYSTEM" -> context.getString(R.string.FileOpenMod_SAF)
                bean.filesource == "EXTERNAL" -> context.getString(R.string.FileOpenMod_External)
                bean.filesource == "LOCAL" -> context.getString(R.string.FileOpenMod_Local)
                else -> ""
            }
        }

        fun updateMoreIcon(bean: RecentRecordBean) {
            val view = idItemRecentFileMore
            // For the help entry in NORMAL or DELETED state, the icon is INVISIBLE, so it keeps
            // its layout space; in any other state it shows the recommend icon.
            if (bindingAdapterPosition == 0 && HelpFileBean.isHelpFilePath(bean.canonicalPath)) {
                val helpFile = HelpFileBean.loadHelpFile()
                when (helpFile.state) {
                    "NORMAL",
                    "DELETED" -> {
                        view.visibility = View.INVISIBLE
                        idItemRecentFileName.setTextColor(view.getViewColor(R.color.C_FF222222))
                    }
                    else -> {
                        view.visibility = View.VISIBLE
                        view.setImageResource(R.drawable.icon_recommend_top)
                    }
                }
            } else {
                view.visibility = View.VISIBLE
                view.setImageResource(R.drawable.ic_doc_more)
            }
        }
    }

    /**
     * Rows count as the same item when their ids match; their contents count as equal only when
     * uri, path, source, open time, page and modify time all match. Passing true to calculateDiff
     * also reports moves.
     */
    private fun applyDiff(newList: MutableList<RecentRecordBean>) {
        DiffUtil.calculateDiff(object :
            DiffUtil.Callback() {
            override fun getOldListSize() = records.size

            override fun getNewListSize() = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                records[oldItemPosition].id == newList[newItemPosition].id

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                TextUtils.equals(records[oldItemPosition].uri, newList[newItemPosition].uri)
                        && TextUtils.equals(records[oldItemPosition].canonicalPath, newList[newItemPosition].canonicalPath)
                        && TextUtils.equals(records[oldItemPosition].filesource, newList[newItemPosition].filesource)
                        && records[oldItemPosition].recentOpenTime == newList[newItemPosition].recentOpenTime
                        && records[oldItemPosition].pageNum == newList[newItemPosition].pageNum
                        && records[oldItemPosition].lastmodifytime == newList[newItemPosition].lastmodifytime
        }, true).run {
            // The diff is already computed from records as the old list, so records is replaced
            // only after dispatch; the new items are copied in, and the caller's list object is
            // not kept.
            dispatchUpdatesTo(this@KTRecentRecordAdapter)
            records.clear()
            records.addAll(newList)
        }
    }

    fun submitRecords(value: MutableList<RecentRecordBean>) {
        // The caller's list is changed in place. In NORMAL state the current first record is
        // reused if there is one, e.g. records [help, A] and value [A, B] become [help, A, B], and
        // helpFile.bean is used when records is empty. In any state other than NORMAL or OPENED,
        // nothing is prepended.
        val helpFile = HelpFileBean.loadHelpFile()
        // Keeps the help file entry at the top until it has been deleted
        when (helpFile.state) {
            "NORMAL" -> {
                records.getOrNull(0)?.let {
                    value.add(0, it)
                } ?: value.add(0, helpFile.bean)
            }
            "OPENED" -> value.add(0, helpFile.bean)
        }
        applyDiff(value)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is RecentRecordVH) {
            // Cancels any pending thumbnail request so it cannot finish on a view that has been
            // reused for another record.
            CoilLoadUtil.cancelLoad(holder.idItemRecentFileThumb)
        }
        super.onViewRecycled(holder)
    }
}
