/*
 * A RecyclerView adapter for a collection list that shows file and folder entries in either a list
 * or a grid layout. The layout is read from a stored preference when each view holder is created.
 * Items live in one mutable list, and each item's isFile flag picks its view type. Check state is
 * stored on each CollectionBean: row clicks, checkboxes and selectAll change it and fire
 * onChangedListener, and the "Incremental refresh" payload rebinds rows without reloading PDF
 * thumbnails. Clicks outside select mode open PDFs and images directly, and hand office files and
 * folders to caller-supplied listeners.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemCollecltionFolderGridModeBinding
import com.veldarel.pdfreaderpro.databinding.ItemCollectionFolderBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentGridModeBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentListModeBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ImageActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDefault
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import java.io.File
import kotlinx.coroutines.async
import org.apache.commons.io.FileUtils
import unnamed.ActivityStack
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers

/**
 * 文件收藏列表Adapter
 */
class CollectionListAdapter(lifecycleOwner: LifecycleOwner, private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list; getItems hands out the same instance rather than a copy, so
     * callers see later additions and clears.
     */
    private val items = mutableListOf<CollectionBean>()
    /**
     * PDF thumbnail coroutines run in this scope, so they are cancelled when the owner's lifecycle
     * is destroyed.
     */
    private val lifecycleScope = lifecycleOwner.lifecycleScope

    /**
     * Receives the adapter position of a folder row clicked while not in select mode.
     */
    var folderClickListener: ((Int) -> Unit)? = null
    /**
     * Fired by a file row's delete button, after it checks that item, and by a folder row's more
     * button.
     */
    var onItemClickListener: ((Int, CollectionBean) -> Unit)? = null
    /**
     * Fired when a row click or checkbox changes an item's check, and by selectAll while
     * selectMode is on.
     */
    var onChangedListener: (() -> Unit)? = null
    private var onSelectModeChanged: ((Boolean) -> Unit)? = null
    var onFileClickListener: ((CollectionBean) -> Unit)? = null
    private var initialized = true
    /**
     * Holds the value last passed to selectAll; toggling single rows does not change it.
     */
    private var allChecked = false
    /**
     * The setter acts only on a real change: it clears every check through selectAll(false), which
     * also refreshes the rows. Because the field is set first, switching on fires
     * onChangedListener, while switching off does not.
     */
    var selectMode: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                selectAll(false)
                onSelectModeChanged?.invoke(field)
            }
        }
    val isAllChecked get() = allChecked

    /**
     * Appends to the current items rather than replacing them, so call clearItems first to swap in
     * a new list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItems(items: List<CollectionBean>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the view; rows stay stale until a later notify such as addItems.
     */
    fun clearItems() {
        items.clear()
    }

    /**
     * Builds a new list on each call.
     */
    fun getCheckedItems(): List<CollectionBean> = items.filter { it.isChecked }
    fun getItems(): List<CollectionBean> = items

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        // A null item (position out of range) or a non-file item both map to the Folder type.
        return if (item?.isFile == true) ItemType.PDF.ordinal else ItemType.Folder.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Looks the item up by bindingAdapterPosition; a full bind passes firstView = true, so PDF
        // rows start a thumbnail load.
        val item = items.getOrNull(holder.bindingAdapterPosition)
        item?.let {
            if (holder is CollectionFileVH) {
                bindFileHolder(true, holder, item)
            } else {
                bindFolderHolder(holder as CollectionFolderVH, item)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the "Incremental refresh" payload rebinds, with firstView = false, so PDF
        // thumbnails stay as they are. Other payloads change nothing, and an empty payload list
        // goes to the full bind through super.
        if (payloads.isNotEmpty()) {
            val item = items.getOrNull(holder.bindingAdapterPosition)
            item?.let {
                val hasNew = "Incremental refresh" in payloads
                if (hasNew) {
                    if (holder is CollectionFileVH) {
                        bindFileHolder(false, holder, item)
                    } else {
                        bindFolderHolder(holder as CollectionFolderVH, item)
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout is fixed when the holder is created, so holders already built keep their
        // layout if the preference changes later.
        return if (viewType == ItemType.Folder.ordinal) {
            val binding = if (isListMode) { // 列表模式
                ItemCollectionFolderBinding.inflate(inflater, parent, false)
            } else { // 宫格模式
                ItemCollecltionFolderGridModeBinding.inflate(inflater, parent, false)
            }
            CollectionFolderVH(binding)
        } else {
            val binding = if (isListMode) {
                ItemDocumentListModeBinding.inflate(inflater, parent, false)
            } else {
                ItemDocumentGridModeBinding.inflate(inflater, parent, false)
            }
            CollectionFileVH(binding)
        }
    }

    // 获取列表/宫格模式
    val isListMode: Boolean get() = SpUtils.instance.isFileListListMode()

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Cancels a pending thumbnail load so a reused image view is not filled by the previous
        // item's request.
        super.onViewRecycled(holder)
        if (holder is CollectionFileVH) {
            CoilLoadUtil.cancelLoad(holder.thumbView)
        }
    }

    /**
     * Only firstView == true loads a PDF thumbnail; false and null skip it.
     */
    private fun bindFileHolder(
        firstView: Boolean?,
        vh: CollectionFileVH,
        item: CollectionBean
    ) {
        vh.nameView.text = item.collectionName
        // Commons IO rounds down to whole units, e.g. 1,500,000 bytes shows as "1 MB".
        vh.sizeView.text = FileUtils.byteCountToDisplaySize(item.fileSize)
        vh.timeView.text = IntentHelper.formatTimestamp(item.collectionTime, "yyyy-MM-dd HH:mm:ss")
        vh.markView.isVisible = true
        // The delete button and the checkbox are shown in opposite select modes.
        vh.deleteView.isVisible = !selectMode
        vh.deleteView.setImageResource(R.drawable.ic_delete_page)
        vh.selectBox.isVisible = selectMode
        vh.selectBox.setChecked(item.isChecked)
        // Lowercasing lets "PDF" and "pdf" match the same branch. Extensions not listed below
        // leave the thumbnail untouched.
        val ext = FileUtilsExtension.getFileExtension(File(item.canonicalPath ?: ""))?.lowercase()
        when (ext) {
            "pdf" -> { // pdf格式
                // This return leaves bindFileHolder, so an incremental refresh keeps the PDF
                // thumbnail already shown.
                if (firstView != true) return
                // The white drawable is set first so a reused view does not show an old thumbnail
                // while the new one loads. The Deferred is never awaited.
                lifecycleScope.async(Dispatchers.Main) {
                    vh.thumbView.setImageDrawable(ColorDrawable(Color.WHITE))
                    CoilLoadUtil.onLoadPDFSmallPic(
                        vh.thumbView,
                        null,
                        item.canonicalPath ?: ""
                    )
                }
            }

            "doc" -> {
                // Office and text types load a bundled drawable through Coil, and they do so on
                // every bind, incremental ones included.
                vh.thumbView.let { Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(R.drawable.ic_icon_doc).target(it).build()) }
            }

            "docx" -> {
                vh.thumbView.let { Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(R.drawable.ic_icon_docx).target(it).build()) }
            }

            "xls" -> {
                vh.thumbView.let { Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(R.drawable.ic_icon_xls).target(it).build()) }
            }

            "xlsx" -> {
                vh.thumbView.let { Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(R.drawable.ic_icon_xlsx).target(it).build()) }
            }

            "ppt" -> {
                vh.thumbView.let { Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(R.drawable.ic_icon_ppt).target(it).build()) }
            }

            "pptx" -> {
                vh.thumbView.let { Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(R.drawable.ic_icon_pptx).target(it).build()) }
            }

            "txt" -> {
                vh.thumbView.let { Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(R.drawable.office_txt).target(it).build()) }
            }

            "jpg", "png" -> {
                // Image files are shown by loading the file itself from its canonical path.
                vh.thumbView.let { Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(item.canonicalPath).target(it).build()) }
            }
        }
    }

    /**
     * Folder rows show only a name, a checkbox and a more button; they have no thumbnail, size or
     * time.
     */
    private fun bindFolderHolder(
        vh: CollectionFolderVH,
        item: CollectionBean,
    ) {
        vh.nameView.text = item.collectionName
        vh.selectBox.isVisible = selectMode
        vh.selectBox.setChecked(item.isChecked)
        vh.moreView.isVisible = !selectMode // 更多按钮
    }

    // 取消所有已选中的
    fun clearChecked() {
        // Does not notify the view, so checkboxes on screen keep their old state until the rows
        // rebind.
        items.forEach { it.isChecked = false }
    }

    // 是否处于勾选状态
    fun setOnSelectModeChanged(listener: ((Boolean) -> Unit)?) {
        onSelectModeChanged = listener
    }

    // 选中所有item
    fun selectAll(allChecked: Boolean) {
        // Sets every item to the same check and rebinds all rows with the payload. For example,
        // with 5 items this calls notifyItemRangeChanged(0, 5, "Incremental refresh"), so PDF
        // thumbnails are not reloaded.
        this.allChecked = allChecked
        items.forEach { it.isChecked = this.allChecked }
        if (selectMode) {
            onChangedListener?.invoke()
        }
        notifyItemRangeChanged(0, items.size, "Incremental refresh")
    }

    /**
     * init takes its views from whichever of the two document bindings it gets. Any other binding
     * leaves the lateinit fields unset, and the selectBox access then throws.
     */
    inner class CollectionFileVH(private val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        lateinit var thumbView: AppCompatImageView
        lateinit var markView: AppCompatImageView
        lateinit var nameView: AppCompatTextView
        lateinit var timeView: AppCompatTextView
        lateinit var sizeView: AppCompatTextView
        lateinit var deleteView: AppCompatImageView
        lateinit var selectBox: KtThemeColorCheckBox

        init {
            when (binding) {
                // 列表模式
                is ItemDocumentListModeBinding -> {
                    thumbView = binding.thumbnailIcon
                    markView = binding.favoriteIcon
                    nameView = binding.titleText
                    timeView = binding.subtitleText
                    sizeView = binding.infoText
                    deleteView = binding.menuIcon
                    selectBox = binding.checkBox
                }

                // 宫格模式
                is ItemDocumentGridModeBinding -> {
                    thumbView = binding.thumbnailIcon
                    markView = binding.favoriteIcon
                    nameView = binding.titleText
                    timeView = binding.subtitleText
                    sizeView = binding.infoText
                    deleteView = binding.menuIcon
                    selectBox = binding.checkBox
                }
            }
            selectBox.checkChangeCallback = { selected ->
                items.getOrNull(bindingAdapterPosition)?.let {
                    it.isChecked = selected
                    onChangedListener?.invoke()
                }
            }
            deleteView.clickAlphaWithTriggerDefault {
                items.getOrNull(bindingAdapterPosition)?.let {
                    // Leaving select mode clears all checks first, and only then is this item
                    // checked. That way getCheckedItems returns it to the listener; reversing the
                    // two steps would clear the check again.
                    selectMode = false
                    it.isChecked = true // 同时把这个item勾上
                    onItemClickListener?.invoke(bindingAdapterPosition, it)
                }
            }
            itemView.clickAlphaWithTriggerDefault {
                items.getOrNull(bindingAdapterPosition)?.let {
                    when {
                        // In select mode a click toggles the check instead of opening the file.
                        selectMode -> {
                            it.isChecked = !it.isChecked
                            selectBox.setChecked(it.isChecked)
                            onChangedListener?.invoke()
                        }

                        else -> {
                            when (FileUtilsExtension.getFileExtension(File(it.canonicalPath ?: ""))?.lowercase()) {
                                "pdf" -> {
                                    // The PDF reader is started from the top activity in
                                    // ActivityStack, not the adapter's context. Nothing opens if
                                    // there is no top activity.
                                    ActivityStack.getTopActivity()?.let { ctx ->
                                        PdfReadersActivity.openFromPath(
                                            ctx,
                                            absolutePath = it.canonicalPath ?: "",
                                            fileSource_ = RecentOpenType.LOCAL
                                        )
                                    }
                                }

                                "jpg", "png" -> {
                                    // Images open only when a non-null context was passed to the
                                    // adapter.
                                    context?.let { ctx ->
                                        ImageActivity.launch(ctx, it.canonicalPath ?: "")
                                    }
                                }

                                "doc", "ppt", "xls", "docx", "pptx", "xlsx" -> {
                                    // Office documents are passed to the caller instead of being
                                    // opened here.
                                    onFileClickListener?.invoke(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Folder holder; like the file holder, it accepts the list or the grid folder binding and
     * pulls its views from whichever it gets.
     */
    inner class CollectionFolderVH(private val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        lateinit var nameView: AppCompatTextView
        lateinit var moreView: AppCompatImageView
        lateinit var selectBox: KtThemeColorCheckBox

        init {
            when (binding) {
                // 列表模式
                is ItemCollectionFolderBinding -> {
                    nameView = binding.nameText
                    moreView = binding.secondIcon
                    selectBox = binding.checkBox
                }
                // 宫格模式
                is ItemCollecltionFolderGridModeBinding -> {
                    nameView = binding.nameText
                    moreView = binding.secondIcon
                    selectBox = binding.checkBox
                }
            }
            itemView.clickAlphaWithTriggerDefault {
                items.getOrNull(bindingAdapterPosition)?.let {
                    when {
                        selectMode -> {
                            it.isChecked = !it.isChecked
                            selectBox.setChecked(it.isChecked)
                            onChangedListener?.invoke()
                        }

                        else -> {
                            // Outside select mode only the adapter position goes to the caller,
                            // not the item.
                            folderClickListener?.invoke(bindingAdapterPosition)
                        }
                    }
                }
            }
            selectBox.checkChangeCallback = { selected ->
                items.getOrNull(bindingAdapterPosition)?.let {
                    it.isChecked = selected
                    onChangedListener?.invoke()
                }
            }
            // Unlike the file row's delete button, this leaves selectMode and the check states
            // unchanged.
            moreView.clickAlphaWithTriggerDefault {
                items.getOrNull(bindingAdapterPosition)?.let {
                    onItemClickListener?.invoke(bindingAdapterPosition, it)
                }
            }
        }
    }

    /**
     * The ordinals serve as view-type ints: Folder is 0 and PDF is 1. Every isFile item uses PDF,
     * whatever its extension.
     */
    private enum class ItemType {
        Folder,
        PDF
    }

}
