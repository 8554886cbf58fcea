/*
 * Drives a RecyclerView of local documents that mixes three row kinds: folder rows backed by File
 * objects, plus header and document rows backed by LocalFileBeanData, where a header is marked by
 * the parentabsolutepath value "is_header". Callers pass a full list to submitList, which stores
 * it in localFiles, builds the visible items through filterType using filter and the saved
 * list/grid setting, and lets DiffUtil dispatch the changes. Edit mode and each row's isChecked
 * flag are shared state: long clicks, check boxes and select-all write isChecked, and
 * menuRefreshCallback tells the host to re-read the selection, for example through
 * countSelectedData. Header taps splice rows into or out of items through showExpose and
 * hideExpose and notify only that range.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewbinding.ViewBinding
import coil.load
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemDocumentGridModeBinding
import com.veldarel.pdfreaderpro.databinding.ItemDocumentListModeBinding
import com.veldarel.pdfreaderpro.databinding.ItemFolderBinding
import com.veldarel.pdfreaderpro.databinding.ItemFolderGirdBinding
import com.veldarel.pdfreaderpro.databinding.ItemSettingMenuHeadBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ImageActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.TxtReaderActivity
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.extension.filterType
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.extension.hideExpose
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.extension.showExpose
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox
import com.veldarel.pdfreaderpro.screenui.widget.SwipeMenuLayout
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import org.apache.commons.io.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import unnamed.ActivityStack

/**
 * 本地文件列表适配器，包括文件和文件夹展示，区分名称，时间，大小
 * 点击进不同的阅读器界面
 * 长按进入编辑模式 ，有选中所有功能
 * 列表和九宫格展示
 */

class KTLocalFileAdapter(
    lifecycleOwner: LifecycleOwner,
    private val context: Context?,
    private val menuRefreshCallback: () -> Unit,
    private val moreCallback: (position: Int, data: LocalFileBeanData) -> Unit,
    private val folderMoreCallback: (position: Int, file: File) -> Unit,
    private val editModeCallback: (boolean: Boolean) -> Unit,
    private val onClickFolderCallback: (File) -> Unit,
    private val onOpenOtherCallback: (data: LocalFileBeanData) -> Unit,
    private val listModeCallback: ((Boolean) -> Unit)? // 列表/网格模式切换时回调
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        /**
         * Root path from StoragePaths, read once when the companion object loads; it is the
         * starting value of filter, which updateItems passes to filterType.
         */
        private val DEFAULT_FILTER = StoragePaths().getRootPath()
    }
    /**
     * Coroutines launched below run in the owner's lifecycle scope, so they are cancelled when
     * that lifecycle is destroyed.
     */
    private val scope = lifecycleOwner.lifecycleScope

    // 本地文件数据
    var localFiles = mutableListOf<LocalFileBeanData>()
        /**
         * The unfiltered list last given to submitList; updateItems derives items from it,
         * setListMode rebuilds from it, and header expansion passes it to showExpose to find the
         * rows to insert.
         */
        private set

    // 当前列表内容
    var items = emptyList<Any>().toMutableList()
        /**
         * Holds File objects for folders and LocalFileBeanData for headers and documents;
         * getItemViewType and every binder index into it by adapter position, so a direct add or
         * remove must be paired with the matching notify call.
         */
        private set

    // 当前编辑模式
    var editMode = false
        /**
         * Changed only through setEditMode, which also clears every check when the mode flips.
         */
        private set
    var isEditSelectAll = false
        /**
         * Records the last value passed to setEditSelectAll; checks toggled row by row do not
         * update it.
         */
        private set

    /**
     * In-memory copy only; onCreateViewHolder, updateItems and header visibility read the
     * persisted value through isListLayout, which setListMode writes.
     */
    private var listMode = true
    /**
     * Set to a header's title text whenever that header is expanded or collapsed.
     */
    var currentPath = ""

    /**
     * Read by updateItems on each rebuild, so a new value shows only after the next updateItems or
     * submitList.
     */
    var filter = DEFAULT_FILTER

    /**
     * getItemViewType returns these ordinals and onCreateViewHolder compares viewType against
     * them.
     */
    private enum class ItemType {
        Folder,
        Header,
        Content,
    }

    /**
     * Sets isChecked on every document row to value, skipping headers and folder rows, then
     * notifies all rows with the "Incremental refresh" payload so the payload bind runs and PDF
     * thumbnails are not reloaded.
     */
    fun setEditSelectAll(value: Boolean) {
        isEditSelectAll = value
        // With Dispatchers.Main.immediate and a caller already on the main thread, the body runs
        // before async returns, so the checks are cleared before setEditMode goes on to
        // editModeCallback.
        scope.async(Dispatchers.Main.immediate) {
            try {
                run {
                    items.forEach {
                        if (it is LocalFileBeanData && "is_header" != it.parentabsolutepath) {
                            it.isChecked = isEditSelectAll
                        }
                    }
                }
                // The host menu is refreshed only while edit mode is on.
                if (editMode) menuRefreshCallback()
                notifyItemRangeChanged(0, items.size, "Incremental refresh")
            } catch (e: Throwable) {
            } finally {
                // This cancel() is CoroutineScope.cancel on the async coroutine's own scope, so it
                // ends only this job, not lifecycleScope.
                cancel()
            }
        }
    }

    /**
     * Persists the mode and informs the listener before rebuilding, because updateItems reads the
     * saved setting, not the listMode field.
     */
    fun setListMode(value: Boolean) {
        listMode = value
        listModeCallback?.invoke(value)
        SpUtils.instance.setFileListListMode(listMode)
        // The rows are filtered again for the new mode: folder headers show in the list only (a
        // hidden header left in the grid would take a cell).
        if (localFiles.isNotEmpty()) updateItems(localFiles.toList())
    }

    /**
     * A File gives Folder; anything else is cast to LocalFileBeanData and split on the header
     * marker. Example: items [File(a), header bean, document bean] yields Folder, Header and
     * Content ordinals. A position whose item is neither type, or is missing, makes the cast
     * throw.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items.getOrNull(position) is File) {
            ItemType.Folder.ordinal
        } else {
            val data = items.getOrNull(position) as LocalFileBeanData
            if (TextUtils.equals(data.parentabsolutepath, "is_header")) {
                ItemType.Header.ordinal
            } else {
                ItemType.Content.ordinal
            }
        }
    }

    /**
     * Unchecks all rows and then leaves edit mode; setEditMode repeats the unchecking only if the
     * mode actually changes.
     */
    fun clearSelection() {
        setEditSelectAll(false)
        setEditMode(false)
    }

    /**
     * Collects checked document rows, excluding headers and folders, by filtering items on
     * Dispatchers.IO, then hands the new list to callback on the main thread.
     */
    @Synchronized
    fun countSelectedData(callback: (List<LocalFileBeanData>) -> Unit) {
        scope.async(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    items.filterIsInstance<LocalFileBeanData>().filter {
                        "is_header" != it.parentabsolutepath && it.isChecked
                    }
                }.let {
                    withContext(Dispatchers.Main) {
                        callback(it)
                    }
                }
            } catch (e: Throwable) {
            } finally {
                cancel()
            }
        }
    }

    /**
     * Wraps either the list or the grid document binding; both expose the same view names, so the
     * fields are filled the same way. Listeners are set once here and look up the row through
     * bindingAdapterPosition when the event fires, so they follow whatever item the holder
     * currently shows.
     */
    inner class LocalFileVH(private val binding: ViewBinding) : ViewHolder(binding.root) {
        lateinit var idItemRecentFileThumb: AppCompatImageView // 缩略图
        lateinit var idItemRecentFileMark: AppCompatImageView // 外侧标识
        lateinit var idItemRecentFileName: AppCompatTextView // 标题
        lateinit var idItemRecentFileTime: AppCompatTextView // 时间日期
        lateinit var idItemRecentFileSize: AppCompatTextView // 大小
        lateinit var idItemRecentFileDelete: AppCompatImageView // 更多功能按钮
        lateinit var idItemRecentFileSelect: KtThemeColorCheckBox

        init {
            when (binding) {
                is ItemDocumentListModeBinding -> {
                    idItemRecentFileThumb = binding.thumbnailIcon
                    idItemRecentFileMark = binding.favoriteIcon
                    idItemRecentFileName = binding.titleText
                    idItemRecentFileTime = binding.subtitleText
                    idItemRecentFileSize = binding.infoText
                    idItemRecentFileDelete = binding.menuIcon
                    idItemRecentFileSelect = binding.checkBox
                }

                is ItemDocumentGridModeBinding -> {
                    idItemRecentFileThumb = binding.thumbnailIcon
                    idItemRecentFileMark = binding.favoriteIcon
                    idItemRecentFileName = binding.titleText
                    idItemRecentFileTime = binding.subtitleText
                    idItemRecentFileSize = binding.infoText
                    idItemRecentFileDelete = binding.menuIcon
                    idItemRecentFileSelect = binding.checkBox
                }
            }

            // Writes the new state straight into the bean without a rebind, then lets the host
            // recount the selection.
            idItemRecentFileSelect.checkChangeCallback = { checked ->
                (items.getOrNull(bindingAdapterPosition) as? LocalFileBeanData)?.let {
                    it.isChecked = checked
                    menuRefreshCallback()
                }
            }

            // If edit mode was on, setEditMode(false) first clears every check, and only then is
            // this row marked checked, so it ends up as the only checked row when moreCallback
            // runs.
            idItemRecentFileDelete.clickAlphaWithTrigger {
                (items.getOrNull(bindingAdapterPosition) as? LocalFileBeanData)?.let {
                    setEditMode(false)
                    it.isChecked = true
                    moreCallback(bindingAdapterPosition, it)
                }
            }

            // Entering edit mode runs setEditSelectAll(false) before the toggle, so the first long
            // press leaves just this row checked. Returning true consumes the event, so the click
            // handler does not also fire.
            itemView.setOnLongClickListener {
                (items.getOrNull(bindingAdapterPosition) as? LocalFileBeanData)?.let {
                    if (!editMode) setEditMode(true)
                    it.isChecked = !it.isChecked
                    idItemRecentFileSelect.setChecked(it.isChecked)
                    menuRefreshCallback()
                }
                true
            }
        }
    }

    /**
     * Tap target and more button differ by layout: in the list the whole container opens the
     * folder and secondaryIcon is the more button; in the grid the icon opens it and badge is the
     * more button.
     */
    inner class LocalFolderVH(private val binding: ViewBinding) : ViewHolder(binding.root) {

        lateinit var tvName: AppCompatTextView
        lateinit var ivMore: AppCompatImageView
        lateinit var vFolder: View

        init {
            // Every folder row shows the same drawable, so it is loaded once when the holder is
            // created rather than on each bind.
            val folder = R.drawable.ic_folder

            when (binding) {
                is ItemFolderBinding -> {
                    val icon = binding.icon
                    icon.load(folder)
                    tvName = binding.label
                    ivMore = binding.secondaryIcon
                    vFolder = binding.container
                }

                is ItemFolderGirdBinding -> {
                    val icon = binding.icon
                    icon.load(folder)
                    tvName = binding.label
                    ivMore = binding.badge
                    vFolder = binding.icon
                }
            }
        }
    }

    /**
     * The arrow drawable is set once; onBindHeadVH only rotates it to show whether the group is
     * open.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    inner class LocalFileHeaderVH(val binding: ItemSettingMenuHeadBinding) :
        ViewHolder(binding.root) {
        val icon = binding.ivMenuIcon

        init {
            icon.setImageDrawable(
                context?.getDrawable(
                    R.drawable.ic_spinning_arrow
                )
            )
        }
    }

    /**
     * Folder rows are dimmed in edit mode and their taps ignored; the listeners are replaced on
     * each bind and check editMode when tapped, not when bound.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onBindFolderVH(folder: File, holder: LocalFolderVH) {
        holder.tvName.text = folder.name
        holder.itemView.alpha = if (editMode) 0.4f else 1.0f
        holder.ivMore.clickAlphaWithTrigger {
            if (!editMode) {
                folderMoreCallback(holder.bindingAdapterPosition, folder) // 回调更多点击事件
            }
        }
        holder.vFolder.clickAlphaWithTrigger {
            if (!editMode) {
                onClickFolderCallback(folder)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onBindHeadVH(
        data: LocalFileBeanData?,
        holder: LocalFileHeaderVH
    ) {
        // A header's isChecked means collapsed: true shows the arrow at 0 degrees and a tap
        // expands; false shows 180 degrees and a tap collapses. Headers are hidden when the saved
        // mode is grid.
        if (data == null) return
        holder.binding.root.isVisible = isListLayout()
        holder.binding.tvMenuTitle.text = data.fileRealPath
        if (data.isChecked) holder.icon.rotation = 0f else holder.icon.rotation = 180f
        holder.itemView.clickWithTrigger {
            if (!editMode) {
                if (data.isChecked) {
                    scope.async(Dispatchers.Main) {
                        // onResult inserts the returned rows right after the header. Example:
                        // header at position 3 and two rows returned gives inserts at positions 4
                        // and 5.
                        showExpose(
                            list = localFiles,
                            onLoadStart = {
                                data.isChecked = false
                                currentPath = holder.binding.tvMenuTitle.text.toString()
                            },
                            showExposeFolder = holder.binding.tvMenuTitle.text.toString(),
                            onResult = { tempList ->
                                items.addAll(holder.bindingAdapterPosition + 1, tempList)
                                holder.icon.rotation = 180f
                                tempList.forEachIndexed { index, any ->
                                    notifyItemInserted(holder.bindingAdapterPosition + 1 + index)
                                }
                            },
                        )
                    }
                } else {
                    scope.async(Dispatchers.Main) {
                        // hideExpose scans the visible items for rows under this header title;
                        // onResult treats the removed rows as following the header directly, so
                        // header at 3 with sizeCount 2 notifies removal of positions 4 and 5.
                        hideExpose(
                            list = items,
                            onLoadStart = {
                                data.isChecked = true
                                currentPath = holder.binding.tvMenuTitle.text.toString()
                            },
                            hideExposeFolder = holder.binding.tvMenuTitle.text.toString(),
                            onResult = { tempList, sizeCount ->
                                items.removeAll(tempList)
                                holder.icon.rotation = 0f
                                notifyItemRangeRemoved(holder.bindingAdapterPosition + 1, sizeCount)
                            },
                        )
                    }
                }
            }
        }
    }


    /**
     * loadPdfThumb is true for a full bind and false for a payload bind, so a checkbox refresh
     * does not re-render a PDF thumbnail; the other thumbnails are loaded again each time.
     */
    private fun onBindLocalVH(
        loadPdfThumb: Boolean?,
        data: LocalFileBeanData?,
        holder: LocalFileVH
    ) {
        if (data == null) return
        (holder.itemView as? SwipeMenuLayout)?.setSwipeEnable(!editMode)
        holder.apply {
            idItemRecentFileName.text = data.filenamenotextension
            // Commons IO rounds down to whole units, so 1,500,000 bytes shows as "1 MB".
            idItemRecentFileSize.text = FileUtils.byteCountToDisplaySize(data.length)
            idItemRecentFileTime.text = IntentHelper.formatTimestamp(data.lastmodifytime, "yyyy-MM-dd HH:mm:ss")
            idItemRecentFileMark.isVisible = data.iscollection // 设置 收藏标志是否显示
            idItemRecentFileDelete.isVisible = !editMode
            idItemRecentFileDelete.setImageResource(R.drawable.ic_delete)
            idItemRecentFileSelect.isVisible = editMode
            idItemRecentFileSelect.setChecked(data.isChecked)
            // The extension is lowercased, so "A.PDF" matches "pdf"; an extension not listed
            // leaves the thumbnail untouched.
            when (FileUtilsExtension.getExtension(
                File(data.fileRealPath).name
            )?.lowercase()) {
                "pdf" -> if (loadPdfThumb == true) {
                    kotlin.runCatching {
                        scope.async(Dispatchers.Main) {
                            // A white placeholder is shown while the PDF first page is rendered,
                            // with the render cache enabled.
                            idItemRecentFileThumb.setImageDrawable(ColorDrawable(Color.WHITE))
                            CoilLoadUtil.onLoadPDFSmallPic(
                                idItemRecentFileThumb, null, data.fileRealPath,
                                isUseCache = true
                            )
                        }
                    }
                }

                "jpg", "png" -> idItemRecentFileThumb.load(data = data.fileRealPath)
                "doc" -> idItemRecentFileThumb.load(data = R.drawable.ic_doc_icon_bg)
                "docx" -> idItemRecentFileThumb.load(data = R.drawable.ic_docx_icon_bg)
                "xls" -> idItemRecentFileThumb.load(data = R.drawable.ic_xls_icon_bg)
                "xlsx" -> idItemRecentFileThumb.load(data = R.drawable.ic_xlsx_icon_bg)
                "ppt" -> idItemRecentFileThumb.load(data = R.drawable.ic_ppt_icon_bg)
                "pptx" -> idItemRecentFileThumb.load(data = R.drawable.ic_pptx_icon_bg)
                "txt" -> idItemRecentFileThumb.load(data = R.drawable.ic_txt_icon_bg)
            }

            // In edit mode a tap toggles the row's check; otherwise the extension picks the
            // viewer: PDF through the top activity, text and images through context, Office files
            // through onOpenOtherCallback, and any other type does nothing.
            itemView.clickAlphaWithTrigger {
                if (editMode) {
                    data.isChecked = !data.isChecked
                    idItemRecentFileSelect.setChecked(data.isChecked)
                    menuRefreshCallback()
                } else {
                    when (FileUtilsExtension.getExtension(
                        File(data.fileRealPath).name
                    )?.lowercase()) {
                        "pdf" -> {
                            // PDFs are opened from the activity on top of ActivityStack instead of
                            // the adapter's context; when there is none, nothing opens.
                            ActivityStack.getTopActivity()
                                ?.let {
                                    PdfReadersActivity.openFromPath(
                                        it,
                                        data.fileRealPath,
                                        RecentOpenType.LOCAL
                                    )
                                }
                        }

                        "txt" -> {
                            context?.let { TxtReaderActivity.start(it, data.fileRealPath) }
                        }

                        "jpg", "png" -> {
                            context?.let { ImageActivity.start(it, data.fileRealPath) }
                        }

                        "doc", "ppt", "xls", "docx", "pptx", "xlsx" -> {
                            onOpenOtherCallback(data)
                        }
                    }
                }
            }
        }
    }


    /**
     * With no payload, super calls the two-argument onBindViewHolder for a full bind; with a
     * payload, such as the one from setEditSelectAll, rows are bound the same way but PDF
     * thumbnails are not reloaded.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        try {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                if (payloads.isNotEmpty()) {
                    for (any in payloads) {
                        if (any == "Incremental refresh") {
                            break
                        }
                    }
                }
                val data = items.getOrNull(position)
                when (holder) {
                    is LocalFolderVH -> {
                        when (data) {
                            is File -> {
                                onBindFolderVH(
                                    folder = data,
                                    holder
                                )

                            }
                        }
                    }

                    is LocalFileHeaderVH -> {
                        when (data) {
                            is LocalFileBeanData -> {
                                onBindHeadVH(
                                    data = data,
                                    holder
                                )
                            }
                        }
                    }

                    is LocalFileVH -> {
                        when (data) {
                            is LocalFileBeanData -> {
                                onBindLocalVH(
                                    loadPdfThumb = false,
                                    data = data,
                                    holder
                                )
                            }
                        }
                    }

                    else -> {

                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Full bind: each holder type binds only when the item at position has the matching class, and
     * document rows load their PDF thumbnail.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items.getOrNull(position)
        try {
            when (holder) {
                is LocalFolderVH -> {
                    when (data) {
                        is File -> {
                            onBindFolderVH(
                                folder = data,
                                holder
                            )

                        }
                    }
                }

                is LocalFileHeaderVH -> {
                    when (data) {
                        is LocalFileBeanData -> {
                            onBindHeadVH(
                                data = data,
                                holder
                            )
                        }
                    }
                }

                is LocalFileVH -> {
                    when (data) {
                        is LocalFileBeanData -> {
                            onBindLocalVH(
                                loadPdfThumb = true,
                                data = data,
                                holder
                            )
                        }
                    }
                }

                else -> {

                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun getItemCount() = items.size

    /**
     * Cancelling the pending thumbnail load stops a slow PDF render from landing on a holder
     * reused for another row; the white drawable resets it.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        if (holder is LocalFileVH) {
            CoilLoadUtil.cancelLoad(holder.idItemRecentFileThumb)
            holder.idItemRecentFileThumb.setImageDrawable(ColorDrawable(Color.WHITE))
        }
        super.onViewRecycled(holder)
    }

    /**
     * Reads the persisted setting, which setListMode writes before it rebuilds the rows.
     */
    fun isListLayout() = SpUtils.instance.isFileListListMode()

    /**
     * Headers always use one layout; folder and document rows pick the list or grid binding from
     * the saved mode when the holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ItemType.Folder.ordinal) {
            val binding = if (isListLayout()) {
                ItemFolderBinding.inflate(inflater, parent, false)
            } else {
                ItemFolderGirdBinding.inflate(inflater, parent, false)
            }
            LocalFolderVH(binding)
        } else if (viewType == ItemType.Header.ordinal) {
            val binding = ItemSettingMenuHeadBinding.inflate(inflater, parent, false)
            LocalFileHeaderVH(binding)
        } else {
            val binding = if (isListLayout()) {
                ItemDocumentListModeBinding.inflate(inflater, parent, false)
            } else {
                ItemDocumentGridModeBinding.inflate(inflater, parent, false)
            }
            LocalFileVH(binding)
        }
    }

    // 按筛选条件和显示模式生成要显示的列表
    fun updateItems(value: List<Any>) {
        // Replaces items without notifying the adapter; submitList dispatches the diff afterwards,
        // and setListMode relies on the rows being rebuilt. A null result from filterType gives an
        // empty list.
        items = filterType(value.toMutableList(), filter, localFiles, isListLayout())?.toMutableList() ?: ArrayList()
    }


    // 提交一个列表更新，比较前后两个列表数据差异，然后更新真正在显示的列表数据,使用DiffUtil计算差异后局部刷新
    fun submitList(value: MutableList<LocalFileBeanData>) {
        // Keeps a reference to the rows shown now; updateItems assigns a new list to items, so
        // during calculateDiff the callback reads old rows from oldItems and new rows from items.
        val oldItems = items
        val diffCallback = object : DiffUtil.Callback() {

            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = items.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems.getOrNull(oldItemPosition)
                val newItem = items.getOrNull(newItemPosition)
                // Folder rows match by File equality; bean rows match when both id and
                // parentabsolutepath are equal, so a header and a document with the same id are
                // different rows.
                if (oldItem is File || newItem is File) return oldItem == newItem
                val oldData = oldItem as? LocalFileBeanData
                val newData = newItem as? LocalFileBeanData
                return newData != null && oldData != null && oldData.id == newData.id && TextUtils.equals(
                    oldData.parentabsolutepath,
                    newData.parentabsolutepath
                )
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems.getOrNull(oldItemPosition)
                val newItem = items.getOrNull(newItemPosition)
                if (oldItem is File || newItem is File) return oldItem == newItem
                val oldData = oldItem as? LocalFileBeanData
                val newData = newItem as? LocalFileBeanData
                // Matched bean rows are redrawn only when isEquals reports a difference; matched
                // File rows count as unchanged.
                return newData != null && oldData != null && oldData.isEquals(newData)
            }
        }

        localFiles.clear()
        localFiles = value
        updateItems(localFiles.toList())
        // calculateDiff compares the rows shown before with the rows built above, so it runs after
        // items is replaced. The true argument also detects moved rows.
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        diffResult.dispatchUpdatesTo(this)
    }

    // 设置是否处于编辑模式，并回调
    fun setEditMode(value: Boolean) {
        // Does nothing when the mode is unchanged, so editModeCallback fires only on a real
        // switch, and each switch first clears every check.
        if (editMode != value) {
            editMode = value
            setEditSelectAll(false)
            editModeCallback(editMode)
        }
    }


}
