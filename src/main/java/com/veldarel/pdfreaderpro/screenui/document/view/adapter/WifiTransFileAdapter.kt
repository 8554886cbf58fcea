/*
 * Shows a list of WifiFileBean rows with name, time, size and a thumbnail chosen by fileType, and
 * opens a tapped file in a viewer picked by that type. The public items list is the only source
 * for getItemCount and onBindViewHolder, so any change to it needs a matching notify call.
 * addItem, deleteFiles and renameFle each run in a lifecycleScope coroutine. Each matches entries
 * by canonicalPath inside a withContext block, then changes the list and notifies the adapter in
 * the launching coroutine.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.base.lifecycles.ApplicationObserver
import com.veldarel.pdfreaderpro.databinding.ItemDocumentListModeBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.bean.WifiFileBean
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ImageActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.TxtReaderActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.ActivityStack

/**
 * Lists WifiFileBean entries. Adds, deletes and renames run in lifecycleScope coroutines, so
 * they are cancelled with the owning lifecycle.
 */
class WifiTransFileAdapter(private val lifecycleScope: LifecycleCoroutineScope) :
    RecyclerView.Adapter<WifiTransFileAdapter.WifiTransFileVH>() {

    /**
     * Rows in display order, where the adapter position is the index; only addItem, deleteFiles
     * and renameFle change it from inside this class.
     */
    val items: MutableList<WifiFileBean> = arrayListOf()

    /**
     * Holds the row's views, and the click handler reads the current row from items when a tap
     * happens.
     */
    inner class WifiTransFileVH(binding: ItemDocumentListModeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val binding: ItemDocumentListModeBinding = binding
        val thumbView: AppCompatImageView = binding.thumbnailIcon
        val markView: AppCompatImageView = binding.favoriteIcon
        val nameView: AppCompatTextView = binding.titleText
        val timeView: AppCompatTextView = binding.subtitleText
        val sizeView: AppCompatTextView = binding.infoText
        val deleteView: AppCompatImageView = binding.menuIcon
        val selectBox: KtThemeColorCheckBox = binding.checkBox


        init {
            itemView.clickAlphaWithTriggerDefault {
                // Reads bindingAdapterPosition at tap time, not a position captured at bind, so
                // the right row opens after inserts or removals; getOrNull turns NO_POSITION (-1)
                // into an early return.
                val item = items.getOrNull(bindingAdapterPosition) ?: return@clickAlphaWithTriggerDefault
                // With no activity on ActivityStack, the tap does nothing.
                val activity = ActivityStack.getTopActivity() ?: return@clickAlphaWithTriggerDefault

                // pdf, txt, jpg, jpeg and png open in in-app screens; any other value shows the
                // file ad first and then hands the path to IntentHelper.openFile.
                when (item.fileType) {
                    "pdf" -> {
                        PdfReadersActivity.openFromPath(activity, item.canonicalPath, RecentOpenType.LOCAL)
                    }
                    "txt" -> {
                        TxtReaderActivity.start(activity, item.canonicalPath)
                    }
                    "jpg", "jpeg", "png" -> {
                        ImageActivity.start(activity, item.canonicalPath)
                    }
                    else -> {
                        // The cast throws ClassCastException if the top activity is not a
                        // BaseActivity.
                        val fm = (activity as BaseActivity).supportFragmentManager
                        ApplicationObserver.showFileAd(activity, fm) {
                            // The file is opened 200 ms after the ad callback, posted on the row.
                            itemView.postDelayed({ item.canonicalPath?.let { path -> IntentHelper.openFile(activity, path) } }, 200L)
                        }
                    }
                }
            }
        }

    }

    /**
     * Skips an item whose canonicalPath equals an existing one; TextUtils.equals also counts two
     * null paths as equal. A new item is appended, so with 3 rows it lands at index 3 and
     * notifyItemInserted(3) is sent.
     */
    fun addItem(item: WifiFileBean) {
        var isExist: Boolean = false
        lifecycleScope.async {
            withContext(Dispatchers.IO) {
                items.forEach {
                    if (TextUtils.equals(it.canonicalPath, item.canonicalPath)) {
                        isExist = true
                    }
                }
            }
            if (!isExist) {
                items.add(item)
                notifyItemInserted(items.size - 1)
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun deleteFiles(deleteDir: String, callBack: () -> Unit) {

        lifecycleScope.async {
            // On the main thread, where rows are bound, so the list changes only with its notice.
            withContext(Dispatchers.Main) {
                val file = File(deleteDir)
                if (file.isFile) {
                    var selectbean: WifiFileBean? = null
                    items.forEach {
                        if (TextUtils.equals(file.canonicalPath, it.canonicalPath)) {
                            selectbean = it
                        }
                    }
                    selectbean?.let {
                        items.remove(it)
                    }
                } else {
                    // A directory was deleted: drop every entry whose path contains it
                    val removeList = arrayListOf<WifiFileBean>()
                    items.forEach {
                        if (it.canonicalPath?.contains(file.canonicalPath) == true) {
                            removeList.add(it)
                        }
                    }
                    // Collecting into removeList first avoids changing items while forEach walks
                    // it.
                    items.removeAll(removeList)
                }
            }
            // callBack runs only when the deletion leaves the list empty; notifyDataSetChanged
            // runs either way.
            if (items.isEmpty()) {
                callBack.invoke()
            }
            notifyDataSetChanged()
        }

    }

    override fun onBindViewHolder(holder: WifiTransFileVH, position: Int) {
        // Looks up the row by holder.bindingAdapterPosition and ignores the position argument; an
        // index outside items leaves the holder untouched.
        val item = items.getOrNull(holder.bindingAdapterPosition) ?: return
        // These three views are hidden on every bind, so a recycled row never shows them.
        holder.markView.visibility = View.GONE
        holder.selectBox.visibility = View.GONE
        holder.deleteView.visibility = View.GONE
        holder.nameView.text = item.fileName
        holder.timeView.text = item.transTime
        holder.sizeView.text = item.fileSize
        when (item.fileType) {
            "pdf" -> {
                // A null path is passed on as "", and the position handed over as pageIndex is the
                // row's adapter position.
                lifecycleScope.async(Dispatchers.Main) {
                    CoilLoadUtil.onLoadPDFSmallPic(
                        holder.thumbView,
                        null,
                        item.canonicalPath ?: "",
                        pageIndex = holder.bindingAdapterPosition
                    )
                }
            }
            "doc" -> holder.thumbView.setImageResource(R.drawable.listicon_docs)
            "docx" -> holder.thumbView.setImageResource(R.drawable.listicon_docx)
            "epub" -> holder.thumbView.setImageResource(R.drawable.listicon_epub)
            "ppt" -> holder.thumbView.setImageResource(R.drawable.listicon_ppt)
            "pptx" -> holder.thumbView.setImageResource(R.drawable.listicon_pptx)
            "txt" -> holder.thumbView.setImageResource(R.drawable.listicon_txt)
            "xls" -> holder.thumbView.setImageResource(R.drawable.listicon_xls)
            "xlsx" -> holder.thumbView.setImageResource(R.drawable.listicon_xlsx)
            "jpg", "png", "jpeg" -> {
                // Image rows get their thumbnail from the file itself rather than a fixed icon.
                CoilLoadUtil.loadFile(item.canonicalPath, holder.thumbView, holder.bindingAdapterPosition)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiTransFileVH {
        return WifiTransFileVH(
            ItemDocumentListModeBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun renameFle(filePath: String, newName: String) {
        lifecycleScope.async {
            var renameBeanPosition: Int = -1
            withContext(Dispatchers.IO) {
                items.forEachIndexed { index, it ->
                    if (TextUtils.equals(filePath, it.canonicalPath)) {
                        renameBeanPosition = index
                    }
                }
            }
            // -1 means no entry matched, so nothing changes and no notify is sent.
            if (renameBeanPosition != -1) {
                items.getOrNull(renameBeanPosition)?.let {
                    it.canonicalPath =
                        File(
                            File(filePath).parent, newName
                        ).canonicalPath
                    it.fileName = newName
                    notifyDataSetChanged()
                }

            }
        }

    }
}
