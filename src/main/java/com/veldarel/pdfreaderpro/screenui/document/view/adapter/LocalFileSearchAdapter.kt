/*
 * Backs a RecyclerView of local-file search results: each file gets a row with its name, size,
 * modification time and a thumbnail picked by extension, and one extra row after the files shows
 * how many there are. updateFiles replaces the whole list and sends the structural and change
 * notifications, and binding reads only from that list. Thumbnail loads are queued on the owner's
 * lifecycle scope, and onViewRecycled calls CoilLoadUtil.cancelLoad for file rows leaving the
 * screen. Tapping a row sends the file, by extension, to the PDF reader, the image viewer or
 * onOpenOtherCallBack, then hides the keyboard.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.ItemDocumentListModeBinding
import com.veldarel.pdfreaderpro.screenui.common.viewholder.BaseViewHolder
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ImageActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.io.FileUtils
import unnamed.ActivityStack
import com.veldarel.pdfreaderpro.utils.KeyboardUtils

/**
 * onEmptyCallBack is optional and runs at the start of every row tap, before the tapped file is
 * looked up.
 */
class LocalFileSearchAdapter(
  lifecycleOwner: LifecycleOwner,
  private val onOpenOtherCallBack: (LocalFileBeanData) -> Unit,
  private val onEmptyCallBack: (() -> Unit)?
) : RecyclerView.Adapter<BaseViewHolder>() {
  /**
   * Thumbnail coroutines are launched here, so they are cancelled along with the owner's
   * lifecycle.
   */
  private val lifecycleScope: LifecycleCoroutineScope = lifecycleOwner.lifecycleScope
  
  /**
   * Positions 0 until size map to this list, and position size is the count row; only updateFiles
   * changes its contents.
   */
  private val localFiles = ArrayList<LocalFileBeanData>()
  
  /**
   * Returns null for any position outside 0 until size, including the count row and NO_POSITION
   * (-1). This lets callers pass bindingAdapterPosition straight in.
   */
  fun getItem(position: Int): LocalFileBeanData? {
    return if (localFiles.size > position && position > -1) localFiles[position] else null
  }
  
  override fun onBindViewHolder(baseViewHolder: BaseViewHolder, position: Int) {
    if (baseViewHolder !is LocalFileSearchViewHolder) {
      // Any holder that is not a file row is the count row. More than one file uses App_123_s,
      // while 0 or 1 file uses App_123_Files, and the count is the format argument.
      baseViewHolder.itemView.findViewById<AppCompatTextView>(R.id.header_text)?.text = ProApplication.context.resources.getString(
        if (localFiles.size > 1) R.string.App_123_s else R.string.App_123_Files,
        localFiles.size
      )
      return
    }
    // The !! relies on getItemViewType giving file rows only for positions inside the list.
    val data = getItem(baseViewHolder.bindingAdapterPosition)!!
    baseViewHolder.nameView.text = data.filename
    baseViewHolder.sizeView.text = FileUtils.byteCountToDisplaySize(data.length)
    baseViewHolder.timeView.text = IntentHelper.formatTimestamp(
      data.lastmodifytime,
      "yyyy-MM-dd HH:mm:ss"
    )
    // The thumbnail work is dispatched to the main thread rather than run inline, so it happens
    // after this bind returns.
    lifecycleScope.launch(Dispatchers.Main) {
      // A name with no extension leaves the coroutine early, and the thumbnail is not touched.
      val extension = FileUtilsExtension.getExtension(File(data.fileRealPath).name)?.lowercase(Locale.ROOT)
        ?: return@launch
      when (extension) {
        "pdf" -> {
          // Replaces whatever drawable a recycled view still holds while the PDF preview loads.
          baseViewHolder.thumbView.setImageDrawable(ColorDrawable(Color.WHITE))
          CoilLoadUtil.onLoadPDFSmallPic(baseViewHolder.thumbView, null, data.fileRealPath)
        }
        
        "doc" -> Coil.imageLoader(baseViewHolder.thumbView.context).enqueue(
          ImageRequest.Builder(baseViewHolder.thumbView.context).data(R.drawable.icon_doc_ico_big).target(baseViewHolder.thumbView).build()
        )
        "docx" -> Coil.imageLoader(baseViewHolder.thumbView.context).enqueue(
          ImageRequest.Builder(baseViewHolder.thumbView.context).data(R.drawable.icon_docx_ico_big).target(baseViewHolder.thumbView).build()
        )
        "xls" -> Coil.imageLoader(baseViewHolder.thumbView.context).enqueue(
          ImageRequest.Builder(baseViewHolder.thumbView.context).data(R.drawable.icon_xls_ico_big).target(baseViewHolder.thumbView).build()
        )
        "xlsx" -> Coil.imageLoader(baseViewHolder.thumbView.context).enqueue(
          ImageRequest.Builder(baseViewHolder.thumbView.context).data(R.drawable.icon_xlsx_ico_big).target(baseViewHolder.thumbView).build()
        )
        "ppt" -> Coil.imageLoader(baseViewHolder.thumbView.context).enqueue(
          ImageRequest.Builder(baseViewHolder.thumbView.context).data(R.drawable.icon_ppt_ico_big).target(baseViewHolder.thumbView).build()
        )
        "pptx" -> Coil.imageLoader(baseViewHolder.thumbView.context).enqueue(
          ImageRequest.Builder(baseViewHolder.thumbView.context).data(R.drawable.icon_pptx_ico_big).target(baseViewHolder.thumbView).build()
        )
        "txt" -> Coil.imageLoader(baseViewHolder.thumbView.context).enqueue(
          ImageRequest.Builder(baseViewHolder.thumbView.context).data(R.drawable.icon_txt_ico_big).target(baseViewHolder.thumbView).build()
        )
        "png" -> Coil.imageLoader(baseViewHolder.thumbView.context).enqueue(
          ImageRequest.Builder(baseViewHolder.thumbView.context).data(data.fileRealPath).target(baseViewHolder.thumbView).build()
        )
        "jpg" -> Coil.imageLoader(baseViewHolder.thumbView.context).enqueue(
          ImageRequest.Builder(baseViewHolder.thumbView.context).data(data.fileRealPath).target(baseViewHolder.thumbView).build()
        )
      }
    }
  }
  
  /**
   * Only TYPE_HEADER gets the plain header layout; every other view type becomes a file row.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    if (TYPE_HEADER == viewType) {
      val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.layout_left_header_item, parent, false)
      return BaseViewHolder(view)
    }
    return LocalFileSearchViewHolder(
      this@LocalFileSearchAdapter, ItemDocumentListModeBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
      )
    )
  }
  
  /**
   * The extra 1 is the count row, so an empty result still shows one row reading 0.
   */
  override fun getItemCount(): Int {
    return localFiles.size + 1
  }
  
  /**
   * With 3 files, positions 0 to 2 get the superclass default type 0 and position 3 gets
   * TYPE_HEADER, which puts the count after the files.
   */
  override fun getItemViewType(position: Int): Int {
    return if (position > -1 && position < localFiles.size) {
      super.getItemViewType(position)
    } else {
      TYPE_HEADER
    }
  }
  
  /**
   * Cancelling here keeps a late thumbnail from landing on a view that has been rebound to another
   * file.
   */
  override fun onViewRecycled(holder: BaseViewHolder) {
    if (holder is LocalFileSearchViewHolder) {
      CoilLoadUtil.cancelLoad(holder.thumbView)
    }
    super.onViewRecycled(holder)
  }
  
  /**
   * Old and new items are not compared; the size difference is removed or inserted at position 0
   * and then every remaining row is marked changed.
   */
  fun updateFiles(localFileBeanDataList: List<LocalFileBeanData>) {
    val originCount = localFiles.size
    val newCount = localFileBeanDataList.size
    localFiles.clear()
    localFiles.addAll(localFileBeanDataList)
    // Going from 5 files to 2 removes 3 items at 0, then changes positions 0 to 2, which are the
    // two files and the count row.
    if (originCount - newCount > 0) {
      val start = originCount - newCount
      notifyItemRangeRemoved(0, start)
      if (localFiles.isNotEmpty()) {
        // size + 1 covers the files and the count row after them.
        notifyItemRangeChanged(0, localFiles.size + 1)
      } else {
        // With no files the count row is the only item, at position 0.
        notifyItemChanged(0)
      }
    } else {
      // Going from 2 files to 5 inserts 3 at 0 the same way.
      notifyItemRangeInserted(0, newCount - originCount)
      if (localFiles.isNotEmpty()) {
        notifyItemRangeChanged(0, localFiles.size + 1)
      } else {
        notifyItemChanged(0)
      }
    }
  }
  
  inner class LocalFileSearchViewHolder(
    private val adapter: LocalFileSearchAdapter,
    private val binding: ItemDocumentListModeBinding
  ) : BaseViewHolder(binding.root) {
    
    val thumbView: AppCompatImageView = binding.thumbnailIcon
    val nameView: AppCompatTextView = binding.titleText
    val timeView: AppCompatTextView = binding.subtitleText
    val sizeView: AppCompatTextView = binding.infoText
    private val deleteView: AppCompatImageView = binding.menuIcon
    private val selectCheckBox: KtThemeColorCheckBox = binding.checkBox
    
    init {
      // The shared list-mode layout's menu icon and checkbox are hidden, so search rows have no
      // delete or selection control.
      deleteView.visibility = View.GONE
      selectCheckBox.visibility = View.GONE
      itemView.clickAlphaWithTriggerDuration() { val it = this
        onEmptyCallBack?.invoke()
        // The position is read at tap time, and a row no longer in the list yields null and opens
        // nothing.
        val data = adapter.getItem(bindingAdapterPosition)
        if (data != null) {
          val fileRealPath = data.fileRealPath ?: ""
          // Only pdf, the six office extensions, png and jpg open something; txt and every other
          // extension fall through with no action.
          when (FileUtilsExtension.getExtension(File(fileRealPath).name)?.lowercase(Locale.ROOT)) {
            "pdf" -> {
              // The reader is started from whatever activity is on top of the stack, and nothing
              // opens if there is none.
              ActivityStack.getTopActivity()?.let { PdfReadersActivity.openFromPath(it,data.fileRealPath, RecentOpenType.LOCAL) }
            }
            "doc", "ppt", "docx", "xls", "xlsx", "pptx" -> {
              onOpenOtherCallBack(data)
            }
            "png" -> {
              // The image viewer is started with the application context, not the row's context.
              ImageActivity.start(ProApplication.context,data.fileRealPath)
            }
            "jpg" -> {
              ImageActivity.start(ProApplication.context,data.fileRealPath)
            }
            
          }
        }
        // Runs after every tap, whether or not a file matched.
        KeyboardUtils.hideSoftInput(it)
      }
    }
  }
  
  /**
   * 4097 differs from the default view type 0 that file rows get, so onCreateViewHolder can tell
   * the two apart.
   */
  companion object {
    // View type of the trailing item that shows the result count
    private const val TYPE_HEADER = 4097
  }
  
}
