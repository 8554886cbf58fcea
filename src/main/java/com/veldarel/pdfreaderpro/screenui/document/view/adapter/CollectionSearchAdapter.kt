/*
 * RecyclerView adapter for collection search results that shows folder rows and file rows from
 * items, followed by one footer row with the total count. getItemCount adds the footer slot, and
 * getItemViewType maps every index past items to it. Click handlers and binding both look up the
 * bean through getItemAt with bindingAdapterPosition. Folder clicks and office-document clicks go
 * out through the listener properties, while PDF and image clicks open screens directly. File
 * thumbnails are chosen by extension in onBindViewHolder, and pending loads are cancelled in
 * onViewRecycled.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.ItemCollectionFolderBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentListModeBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentSearchBottomBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ImageActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.apache.commons.io.FileUtils
import unnamed.ActivityStack
import coil.Coil
import coil.request.ImageRequest

class CollectionSearchAdapter(lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The PDF thumbnail coroutine runs in this scope, so it is cancelled when the owner's
     * lifecycle is destroyed.
     */
    private val lifecycleScope = lifecycleOwner.lifecycleScope

    /**
     * Callers should replace the contents through updateItems; editing this list directly skips
     * the notify calls and leaves RecyclerView out of sync.
     */
    val items = mutableListOf<CollectionBean>()
    fun getItemAt(position: Int):CollectionBean? {
        // Returns null for NO_POSITION (-1) and for the footer index items.size, so click and bind
        // code can skip non-item rows with a plain null check.
        return if(position > -1 && position < items.size) {
            items.getOrNull(position)
        } else null
    }

    /**
     * Replaces all items, reports the size change at the start of the list, then marks every row
     * plus the footer as changed. For example, going from 5 to 2 items removes positions 0..2,
     * then changes 3 positions (2 items and the footer).
     */
    fun updateItems(list: List<CollectionBean>) {
        val old = items.size
        val new = list.size

        items.clear()
        items.addAll(list)

        // A positive diff means the list shrank; zero or negative falls through to the insert
        // branch.
        val diff = old - new

        if(diff > 0) {
            notifyItemRangeRemoved(0, diff)
            if(items.isNotEmpty()) {
                // The range covers all item rows and the footer, so the total text is rebound as
                // well.
                notifyItemRangeChanged(0,items.size+1)
            } else {
                // With no items only the footer remains, at position 0, so rebinding it updates
                // the count to 0.
                notifyItemChanged(0)
            }
        } else {
            // When it grows, as many positions are reported inserted at 0.
            notifyItemRangeInserted(0, new - old)
            if(items.isNotEmpty()) {
                notifyItemRangeChanged(0,items.size+1)
            } else {
                notifyItemChanged(0)
            }
        }
    }

    /**
     * Receives the bean of a tapped folder row.
     */
    var folderClickListener:((CollectionBean) -> Unit)? = null
    /**
     * Only called for doc, ppt, xls and their x variants; PDF and image taps are handled inside
     * the holder.
     */
    var fileClickListener:((CollectionBean) -> Unit)? = null

    inner class CollectionSearchFolderVH(private val binding: ItemCollectionFolderBinding): RecyclerView.ViewHolder(binding.root) {
        private val nameView:AppCompatTextView = binding.nameText

        init {
            // These controls are never used in search results, so they are hidden once when the
            // holder is created instead of on every bind.
            binding.secondIcon.visibility = View.GONE
            binding.checkBox.visibility = View.GONE

            itemView.clickAlphaWithTriggerDuration {
                // The bean is resolved at click time, so a tap on a row that is being removed gets
                // null and does nothing.
                getItemAt(bindingAdapterPosition)?.let { folderItem ->
                    folderClickListener?.invoke(folderItem)
                }
            }
        }

        fun getNameView() = nameView

    }

    inner class CollectionSearchFileVH(private val binding: ItemDocumentListModeBinding): RecyclerView.ViewHolder(binding.root) {
        private val thumbView:AppCompatImageView = binding.thumbnailIcon
        private val nameView:AppCompatTextView = binding.titleText
        private val timeView:AppCompatTextView = binding.subtitleText
        private val sizeView:AppCompatTextView = binding.infoText

        init {
            binding.thumbnailIcon.visibility = View.VISIBLE
            binding.checkBox.visibility = View.GONE
            binding.favoriteIcon.visibility = View.VISIBLE

            itemView.clickAlphaWithTriggerDuration {
                getItemAt(bindingAdapterPosition)?.let { fileItem ->
                    val fileName = FileUtilsExtension.getExtension(File(fileItem.canonicalPath ?: "").name)
                    when(fileName?.lowercase()) {
                        "pdf" -> {
                            // Opening the reader needs an Activity; if the stack has no top
                            // activity, the tap is ignored.
                            ActivityStack.getTopActivity()?.let {
                                PdfReadersActivity.openFromPath(it, fileItem.canonicalPath ?: "", RecentOpenType.LOCAL)
                            }
                        }
                        "jpg", "png" -> {
                            // The image screen is launched from the application context, not from
                            // an activity.
                            ProApplication.context?.let {
                                ImageActivity.launch(it, fileItem.canonicalPath ?: "")
                            }
                        }
                        "doc", "ppt", "xls", "docx", "pptx", "xlsx" -> {
                            fileClickListener?.invoke(fileItem)
                        }
                    }
                }
            }

        }

        fun getNameView() = nameView

        fun getSizeView() =sizeView

        fun getThumbView() = thumbView

        fun getTimeView() = timeView

    }

    /**
     * Footer holder; its text is set in onBindViewHolder from items.size.
     */
    inner class CollectionSearchBottomVH(private val binding: ItemDocumentSearchBottomBinding): RecyclerView.ViewHolder(binding.root) {
        private val totalView = binding.firstText

        fun getTotalView() = totalView
    }

    /**
     * The ordinals are the view-type ints: Folder 0, PDF 1, LAST 2. PDF is used for every file
     * row, whatever its extension.
     */
    private enum class ItemType {
        Folder,
        PDF,
        LAST,
    }

    override fun getItemViewType(position: Int): Int {
        return if(position > -1 && position < items.size) {
            val itemBean = getItemAt(position)
            // isFile decides the row type; false or a null bean gives a folder row.
            if(itemBean?.isFile == true) {
                ItemType.PDF.ordinal
            } else ItemType.Folder.ordinal
        } else {
            // Only the footer index reaches this branch.
            ItemType.LAST.ordinal
        }
    }

    override fun getItemCount(): Int {
        // The footer keeps the count at least 1, even when items is empty.
        return items.size + 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            ItemType.Folder.ordinal -> {
                CollectionSearchFolderVH(ItemCollectionFolderBinding.inflate(inflater, parent, false))
            }

            ItemType.PDF.ordinal -> {
                CollectionSearchFileVH(ItemDocumentListModeBinding.inflate(inflater, parent, false))
            }

            else -> {
                CollectionSearchBottomVH(ItemDocumentSearchBottomBinding.inflate(inflater, parent, false))
            }
        }

    }

    /**
     * 复用的时候如果前后刷新加载的显示不一样，则会出现问题，所以在复用的时候做特殊处理
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CollectionSearchFileVH) {
            // Cancels the thumbnail request for this view so a late result cannot land on the row
            // after it is reused.
            CoilLoadUtil.cancelLoad(holder.getThumbView())
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when(holder) {
            is CollectionSearchBottomVH -> holder.getTotalView().text = ProApplication.context.resources.getString(
                if(items.size > 1) R.string.strTotalFiles else R.string.strTotalFile,
                items.size
            )

            is CollectionSearchFileVH -> {
                // Reads bindingAdapterPosition instead of the position parameter; if it maps to no
                // item, the row keeps whatever it showed before.
                getItemAt(holder.bindingAdapterPosition)?.let { fileItem ->
                    holder.getNameView().text = fileItem.collectionName
                    // commons-io rounds down to whole units, so 2048 bytes show as "2 KB".
                    holder.getSizeView().text = FileUtils.byteCountToDisplaySize(fileItem.fileSize)
                    holder.getTimeView().text = IntentHelper.formatTimestamp(fileItem.collectionTime, "yyyy-MM-dd HH:mm:ss")

                    val fileName = FileUtilsExtension.getExtension(File(fileItem.canonicalPath ?: "").name)
                    // Each recognised extension sets the thumbnail; any other extension leaves the
                    // thumbnail view as it was.
                    when(fileName?.lowercase()) {
                        "jpg", "png" -> {
                            // Images are decoded from their own path through Coil, with the row's
                            // thumbnail view as the target.
                            Coil.imageLoader(holder.getThumbView().context).enqueue(
                                ImageRequest.Builder(holder.getThumbView().context)
                                    .data(fileItem.canonicalPath)
                                    .target(holder.getThumbView())
                                    .build()
                            )
                        }
                        "pdf" -> {
                            lifecycleScope.async(Dispatchers.Main) {
                                // The white drawable is set first, so the old thumbnail from a
                                // reused view is not shown while the PDF preview loads.
                                holder.getThumbView().setImageDrawable(ColorDrawable(Color.WHITE))
                                CoilLoadUtil.onLoadPDFSmallPic(holder.getThumbView(), null, filePath = fileItem.canonicalPath ?: "")
                            }
                        }
                        "doc" -> {
                            // Document types get fixed bundled icons, each extension with its own
                            // drawable, loaded through the same Coil target call.
                            Coil.imageLoader(holder.getThumbView().context).enqueue(
                                ImageRequest.Builder(holder.getThumbView().context)
                                    .data(R.drawable.icon_pdf_doc)
                                    .target(holder.getThumbView())
                                    .build()
                            )
                        }
                        "docx" -> {
                            Coil.imageLoader(holder.getThumbView().context).enqueue(
                                ImageRequest.Builder(holder.getThumbView().context)
                                    .data(R.drawable.icon_pdf_docx)
                                    .target(holder.getThumbView())
                                    .build()
                            )
                        }
                        "txt" -> {
                            // txt gets an icon here, but tapping it does nothing, because the
                            // click handler has no txt branch.
                            Coil.imageLoader(holder.getThumbView().context).enqueue(
                                ImageRequest.Builder(holder.getThumbView().context)
                                    .data(R.drawable.icon_pdf_txt)
                                    .target(holder.getThumbView())
                                    .build()
                            )
                        }
                        "xls" -> {
                            Coil.imageLoader(holder.getThumbView().context).enqueue(
                                ImageRequest.Builder(holder.getThumbView().context)
                                    .data(R.drawable.icon_pdf_xls)
                                    .target(holder.getThumbView())
                                    .build()
                            )
                        }
                        "xlsx" -> {
                            Coil.imageLoader(holder.getThumbView().context).enqueue(
                                ImageRequest.Builder(holder.getThumbView().context)
                                    .data(R.drawable.icon_pdf_xlsx)
                                    .target(holder.getThumbView())
                                    .build()
                            )
                        }
                        "ppt" -> {
                            Coil.imageLoader(holder.getThumbView().context).enqueue(
                                ImageRequest.Builder(holder.getThumbView().context)
                                    .data(R.drawable.icon_pdf_ppt)
                                    .target(holder.getThumbView())
                                    .build()
                            )
                        }
                        "pptx" -> {
                            Coil.imageLoader(holder.getThumbView().context).enqueue(
                                ImageRequest.Builder(holder.getThumbView().context)
                                    .data(R.drawable.icon_pdf_pptx)
                                    .target(holder.getThumbView())
                                    .build()
                            )
                        }
                    }

                }
            }

            else -> {
                // The footer was handled above, so only folder holders reach here, which the cast
                // relies on.
                getItemAt(holder.bindingAdapterPosition)?.let { folderItem ->
                    (holder as CollectionSearchFolderVH).getNameView().text = folderItem.collectionName
                }
            }
        }

    }
}
