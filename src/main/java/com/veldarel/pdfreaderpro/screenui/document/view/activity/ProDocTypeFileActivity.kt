/*
 * Lists the documents of one kind (PDF, text, EPUB, images or others) that DBUtils returns for
 * that kind, with pull-to-refresh, a per-row menu and opening each row by its file type. The kind
 * arrives as an intent extra holding an enum name. onCreate reads it, and initView then sets the
 * title, wires the list and the refresh listener, and calls loadData. loadData fetches rows on the
 * main dispatcher and hands them to notifyAdapter, which marks favorite PDFs on the IO dispatcher
 * and assigns the list to the adapter, whose items setter diffs old against new. EventBus messages
 * and the row menu actions reload or patch the list, and othersFileType must be set before
 * initView or loadData runs.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.lifecycles.ApplicationObserver
import com.veldarel.pdfreaderpro.databinding.ActivityDocTypeFileBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.view.fragment.CollectionChooseFolderDialog
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.DialogHelper
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.FileOperateType
import com.veldarel.pdfreaderpro.utils.extension.ShowLocation
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showFileInfoDialog
import com.veldarel.pdfreaderpro.utils.extension.showLocalFileRenameDialog
import com.veldarel.pdfreaderpro.utils.extension.showMoreMenuBottomSheet
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DimensionUtils
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ToastUtils
import unnamed.animateVisibility
import java.io.File
import java.util.Locale

class ProDocTypeFileActivity :
    BaseBindingActivity<ActivityDocTypeFileBinding>(ActivityDocTypeFileBinding::inflate) {
    /**
     * Set only in onCreate from the intent extra; when the extra is missing the activity finishes
     * and initView never runs, so nothing reads this field.
     */
    private lateinit var othersFileType: OthersFileType
    /**
     * Created on first access in initView; onConfigurationChanged reattaches this same instance,
     * so the rows it holds are kept.
     */
    val proAdapter by lazy { ProDocTypeFileAdapter() }

    private fun initView() {
        // The when covers all five enum constants, so adding a constant to OthersFileType needs a
        // new title string here.
        supportActionBar?.title = getString(
            when (othersFileType) {
                OthersFileType.PDF -> R.string.pdf_document
                OthersFileType.Txt -> R.string.txt_document
                OthersFileType.Epub -> R.string.epub_document
                OthersFileType.Images -> R.string.images_document
                OthersFileType.Others -> R.string.others_document
            }
        )

        binding.idDocTypeFileRecycler.apply {
            // isForceDarkAllowed only exists from API 29 (Q), hence the version check before
            // turning off forced dark rendering for the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context).also { it.orientation = RecyclerView.VERTICAL }
            adapter = proAdapter
        }

        binding.idDocTypeFileRefresh.setOnRefreshListener {
            loadData()
        }

        loadData()
    }

    /**
     * Shows the spinner and loads the rows for the current kind. This activity's enum is mapped to
     * the bean package's enum by name, so both must have the same constant names or valueOf throws
     * IllegalArgumentException. The spinner is hidden after a fixed 2000 ms, whatever the time the
     * rows take to arrive.
     */
    fun loadData() {
        this@ProDocTypeFileActivity.lifecycleScope.launch(Dispatchers.Main) {
            binding.idDocTypeFileRefresh.isRefreshing = true
            val localFiles = DBUtils.instance.getAllDataInDB(type = com.veldarel.pdfreaderpro.screenui.document.bean.OthersFileType.valueOf(othersFileType.name))
            // notifyAdapter only launches a coroutine and returns, so this catches failures in
            // starting it, not errors raised later inside the launched block.
            runCatching {
                notifyAdapter(localFiles)
            }
            binding.idDocTypeFileRefresh.postDelayed({
                binding.idDocTypeFileRefresh.isRefreshing = false
            }, 2_000)
        }
    }

    /**
     * Changes the passed beans in place: each PDF row gets its favorite flag from CollectionBean
     * on the IO dispatcher. It then switches to Main to publish the list, because the adapter and
     * views must be touched on the main thread.
     */
    private fun notifyAdapter(newList: List<LocalFileBeanData>) {
        this@ProDocTypeFileActivity.lifecycleScope.launch(Dispatchers.IO) {
            newList.forEach {
                // Case-sensitive match, so only a mimetype of exactly "pdf" gets the favorite
                // lookup.
                if (it.mimetype == "pdf") {
                    // 查询这个入口进入的文件是否收藏了
                    it.iscollection = CollectionBean.existsByPath(it.absolutepath)
                }
            }
            withContext(Dispatchers.Main) {


                // Goes through the items setter, which diffs against the current rows and then
                // copies these rows into the adapter's own list. The copy made here keeps the
                // adapter's list separate from newList.
                proAdapter.items = newList.toMutableList()

                // Read after the setter has copied the rows, so an empty result shows the empty
                // view and hides the list; any row reverses that.
                val isEmpty = (proAdapter.itemCount <= 0)

                binding.idDocTypeFileEmpty.animateVisibility(isEmpty)

                binding.idDocTypeFileRecycler.animateVisibility(!isEmpty)
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Builds a fresh vertical layout manager but reuses proAdapter, so the loaded rows survive
        // the configuration change without a reload.
        binding.idDocTypeFileRecycler.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context).also { it.orientation = RecyclerView.VERTICAL }
            adapter = proAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        // The extra key is the enum class's simple name, matching start(). The value must name an
        // OthersFileType constant or valueOf throws. EventBus is already registered by this point,
        // and onDestroy unregisters it even when the activity finishes here.
        intent?.getStringExtra(OthersFileType::class.java.simpleName)?.let {
            othersFileType = OthersFileType.valueOf(it)
            initView()
        } ?: let {
            // 拿不到这个字段的时候 就finish
            finish()
        }

    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * A null context makes this a no-op. FLAG_ACTIVITY_NEW_TASK allows the call from a
         * non-activity context, and the kind is passed by name and read back with valueOf in
         * onCreate.
         */
        fun start(context: Context?, othersFileType: OthersFileType) {
            context?.apply {
                startActivity(Intent(this, ProDocTypeFileActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(OthersFileType::class.java.simpleName, othersFileType.name)
                })
            }
        }
    }

    /**
     * Delivered on the main thread. Only the two keys below trigger a reload; every other key is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        when (messageEvent.key) {
            "edit page refresh", "set pdf password success" -> {
                this@ProDocTypeFileActivity.lifecycleScope.launch(Dispatchers.Main) {
                    // Falls back to 0 when there is no LinearLayoutManager.
                    val position = (binding.idDocTypeFileRecycler.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition() ?: 0
                    // Clearing through the setter dispatches a removal for every row, so the
                    // reloaded rows come back as inserts instead of in-place changes.
                    proAdapter.items = mutableListOf()
                    binding.idDocTypeFileRefresh.isRefreshing = true
                    val localFiles = DBUtils.instance.getAllDataInDB(type = com.veldarel.pdfreaderpro.screenui.document.bean.OthersFileType.valueOf(othersFileType.name))
                    runCatching {
                        notifyAdapter(localFiles)
                        binding.idDocTypeFileRecycler.scrollToPosition(position)
                    }
                    binding.idDocTypeFileRefresh.postDelayed({
                        binding.idDocTypeFileRefresh.isRefreshing = false
                    }, 2_000)
                }
            }
        }
    }

    /**
     * Inner so the adapter and its holders can reach lifecycleScope, supportFragmentManager and
     * binding of the activity.
     */
    inner class ProDocTypeFileAdapter : RecyclerView.Adapter<ProDocTypeFileAdapter.ProDocTypeFileVH>() {
        /**
         * The setter never replaces this backing list: applyDiff clears it and refills it, so the
         * field always refers to the same MutableList instance.
         */
        var items: MutableList<LocalFileBeanData> = mutableListOf()
            set(value) {
                applyDiff(value)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProDocTypeFileVH {
            return ProDocTypeFileVH(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_doc_type_file,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ProDocTypeFileVH, position: Int) {
            // Uses bindingAdapterPosition, not the position argument. getOrNull turns NO_POSITION
            // (-1) or a stale index into null, and the row then stays unbound.
            items.getOrNull(holder.bindingAdapterPosition)?.also { bean ->
                holder.collectIcon.isVisible = bean.iscollection
                holder.checkBox.isVisible = false
                holder.nameText.text = bean.filename
                holder.dateText.text =
                    IntentHelper.toTimeString(File(bean.absolutepath).lastModified(), "yyyy-MM-dd HH:mm:ss")
                holder.sizeText.text =
                    FileUtils.byteCountToDisplaySize(File(bean.absolutepath).length())
                holder.menuButton.setImageResource(R.drawable.ic_item_more_menu)
                // Lowercased with Locale.ROOT so "PDF" and "pdf" match alike. A null mimetype or
                // an unlisted value leaves the icon view as it is.
                when (bean.mimetype?.lowercase(Locale.ROOT)) {
                    "png", "jpg" -> {
                        CoilLoadUtil.loadFile(bean.absolutepath, holder.typeIcon, holder.bindingAdapterPosition)
                    }
                    "pdf" -> {
                        // Runs in lifecycleScope, so a thumbnail load still in progress is
                        // cancelled when the activity is destroyed.
                        this@ProDocTypeFileActivity.lifecycleScope.launch(Dispatchers.Main) {
                            CoilLoadUtil.onLoadPDFSmallPic(holder.typeIcon, null, bean.absolutepath, pageIndex = 0)
                        }
                    }
                    "txt" -> {
                        holder.typeIcon.setImageResource(R.drawable.icon_file_type_file_txt)
                    }
                    "docx" -> {
                        holder.typeIcon.setImageResource(R.drawable.icon_file_type_file_docx)
                    }
                    "doc" -> {
                        holder.typeIcon.setImageResource(R.drawable.icon_file_type_file_doc)
                    }
                    "xlsx" -> {
                        holder.typeIcon.setImageResource(R.drawable.icon_file_type_file_xlsx)
                    }
                    "xls" -> {
                        holder.typeIcon.setImageResource(R.drawable.icon_file_type_file_xls)
                    }
                    "pptx" -> {
                        holder.typeIcon.setImageResource(R.drawable.icon_file_type_file_pptx)
                    }
                    "ppt" -> {
                        holder.typeIcon.setImageResource(R.drawable.icon_file_type_file_ppt)
                    }
                    "epub" -> {
                        holder.typeIcon.setImageResource(R.drawable.icon_file_type_file_epub)
                    }
                }
            }
        }

        override fun onViewRecycled(holder: ProDocTypeFileVH) {
            // Cancels image loads still aimed at this icon view before the holder is reused for
            // another row.
            CoilLoadUtil.cancelLoad(holder.typeIcon)
            super.onViewRecycled(holder)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Identity is the bean id and contents use isEquals, with move detection on. For example,
         * old [A(id 1), B(id 2)] and new [B, C(id 3)] give a removal of A and an insertion of C.
         * The updates must be dispatched before the copy below, because the callback reads items
         * as the old list; copying first would make old and new identical and no change would be
         * reported.
         */
        private fun applyDiff(newItems: MutableList<LocalFileBeanData>) {
            val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int {
                        return items.size
                    }

                    override fun getNewListSize(): Int {
                        return newItems.size
                    }

                    override fun areItemsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        return items[oldItemPosition].id == newItems[newItemPosition].id
                    }

                    override fun areContentsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        // Any index outside either list counts as changed, so the row is rebound.
                        return items.getOrNull(oldItemPosition)?.isEquals(
                            newItems.getOrNull(
                                newItemPosition
                            ) ?: return false
                        ) ?: return false
                    }
                }, true
            )
            diffResult.dispatchUpdatesTo(this)

            items.clear()
            items.addAll(newItems)
        }

        inner class ProDocTypeFileVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * requireViewById throws IllegalArgumentException when the layout lacks the id, so
             * each of these views must exist in item_doc_type_file.
             */
            val typeIcon: AppCompatImageView = itemView.requireViewById<AppCompatImageView>(R.id.id_doc_type_file_icon)
            val collectIcon: AppCompatImageView = itemView.requireViewById<AppCompatImageView>(R.id.id_doc_type_file_collect)
            val nameText: AppCompatTextView = itemView.requireViewById<AppCompatTextView>(R.id.id_doc_type_file_name)
            val dateText: AppCompatTextView = itemView.requireViewById<AppCompatTextView>(R.id.id_doc_type_file_date)
            val sizeText: AppCompatTextView = itemView.requireViewById<AppCompatTextView>(R.id.id_doc_type_file_size)
            val menuButton: AppCompatImageView = itemView.requireViewById<AppCompatImageView>(R.id.id_doc_type_file_menu)
            val checkBox: KtThemeColorCheckBox = itemView.requireViewById<KtThemeColorCheckBox>(R.id.id_doc_type_file_checkBox)

            init {
                menuButton.clickAlphaWithTrigger {
                    // The row is looked up by its position at click time; a holder with no
                    // position does nothing.
                    items.getOrNull(bindingAdapterPosition)?.apply {
                        // A PDF not yet in favorites maps to OTHERS_DOC_FAVORITE and a favorite
                        // PDF maps to OTHERS_DOC_NO_FAVORITE. Every other type gets OTHERS_DOC.
                        val location = when {
                            mimetype == "pdf" && !this.iscollection -> ShowLocation.OTHERS_DOC_FAVORITE
                            mimetype == "pdf" && this.iscollection -> ShowLocation.OTHERS_DOC_NO_FAVORITE
                            else -> ShowLocation.OTHERS_DOC
                        }
                        supportFragmentManager.showMoreMenuBottomSheet(
                            location,
                            DimensionUtils.getFixWidth(this@ProDocTypeFileActivity),
                            isPDFFile(),
                            {
                                when (it) {
                                    FileOperateType.INFO -> {
                                        showFileInfoDialog(File(absolutepath))
                                    }
                                    FileOperateType.RENAME -> {
                                        supportFragmentManager.showLocalFileRenameDialog(
                                            this@ProDocTypeFileActivity,
                                            this@apply
                                        ) { localFileBeanData ->
                                            this@ProDocTypeFileActivity.lifecycleScope.launch(Dispatchers.Main) {
                                                // The renamed bean is found again with indexOf
                                                // because its position may have changed while the
                                                // dialog was open.
                                                proAdapter.notifyItemChanged(
                                                    proAdapter.items.indexOf(
                                                        localFileBeanData
                                                    )
                                                )
                                                EventBusHelper.post("local document refresh", localFileBeanData)
                                            }
                                        }
                                    }
                                    FileOperateType.DELETE -> {
                                        DialogHelper.showChoice(
                                            supportFragmentManager,
                                            getString(R.string.delete_tip),
                                            R.string.delete,
                                            {
                                                this@ProDocTypeFileActivity.lifecycleScope.launch(Dispatchers.Main) {
                                                    // The row leaves the list only after the database
                                                    // delete reports success. Its index is taken before
                                                    // remove(), because remove() would make indexOf
                                                    // return -1.
                                                    if (DBUtils.instance.deleteLocalFileBean(this@apply)) {
                                                        proAdapter.notifyItemRemoved(
                                                            proAdapter.items.indexOf(
                                                                this@apply
                                                            )
                                                        )
                                                        this@ProDocTypeFileAdapter.items.remove(this@apply)
                                                        EventBusHelper.post("local document refresh", "local document refresh")
                                                    }
                                                }

                                            },
                                            true,
                                            null
                                        )
                                    }
                                    FileOperateType.COLLECTION -> {
                                        // Marks the bean as a favorite and saves it under the
                                        // chosen folder level and parent. The path is rebuilt from
                                        // parentabsolutepath and filename. The save result is
                                        // reported by toast, and once the IO block returns the
                                        // refresh event is posted and the row is rebound.
                                        CollectionChooseFolderDialog { level, parent ->
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                withContext(Dispatchers.IO) {
                                                    this@apply.iscollection = true
                                                    val file = File(parentabsolutepath, filename)
                                                    CollectionBean.saveOrUpdate(level, parent, file.absolutePath) { success ->
                                                        ToastUtils.show(
                                                            this@ProDocTypeFileActivity,
                                                            getString(if (success) R.string.collect_success else R.string.collect_failed)
                                                        )
                                                    }
                                                }
                                                EventBusHelper.post("document_collection_files_refresh", true)
                                                // bindingAdapterPosition is read when the coroutine
                                                // resumes, so it is this holder's position after the
                                                // save, not at the time of the click.
                                                proAdapter.notifyItemChanged(bindingAdapterPosition)
                                            }
                                        }.show(supportFragmentManager)
                                    }

                                    FileOperateType.NO_COLLECTION -> {
                                        // Suspends until the activity is resumed, then removes the
                                        // favorite by path on IO and rebinds the row on Main.
                                        this@ProDocTypeFileActivity.lifecycleScope.launchWhenResumed {
                                            withContext(Dispatchers.IO) {
                                                this@apply.iscollection = false
                                                CollectionBean.deleteByPath(this@apply.absolutepath)
                                                EventBusHelper.post("document_collection_files_refresh", true)
                                            }
                                            proAdapter.notifyItemChanged(bindingAdapterPosition)
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        )
                    }
                }

                // Opening dispatches on the mimetype as stored, case-sensitively. Office and EPUB
                // files go through showFileAd first and open 200 ms after its callback. PDFs open
                // in the reader with a path rebuilt from the parent folder and file name. Text and
                // images go to their own activities, and any other type does nothing.
                itemView.clickAlphaWithTrigger {
                    items.getOrNull(bindingAdapterPosition)?.also { bean ->
                        when (bean.mimetype) {
                            "doc", "docx", "xls", "xlsx", "ppt", "pptx" -> {
                                ApplicationObserver.showFileAd(this@ProDocTypeFileActivity, supportFragmentManager) {
                                    binding.root.postDelayed({ IntentHelper.openFile(this@ProDocTypeFileActivity, bean.absolutepath) }, 200)
                                }
                            }
                            "pdf" -> {
                                val file = File(bean.parentabsolutepath, bean.filename)
                                PdfReadersActivity.openFromPath(
                                    this@ProDocTypeFileActivity,
                                    file.absolutePath,
                                    RecentOpenType.OTHERS
                                )
                            }
                            "epub" -> {
                                ApplicationObserver.showFileAd(this@ProDocTypeFileActivity, supportFragmentManager) {
                                    binding.root.postDelayed({ IntentHelper.openFile(this@ProDocTypeFileActivity, bean.absolutepath) }, 200)
                                }
                            }
                            "txt" -> {
                                TxtReaderActivity.start(this@ProDocTypeFileActivity, bean.absolutepath)
                            }
                            "jpg", "png" -> {
                                ImageActivity.start(this@ProDocTypeFileActivity, bean.absolutepath)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The constant names serve as the intent extra value and are mapped by name to the bean
     * package's OthersFileType, so renaming one breaks both.
     */
    enum class OthersFileType {
        PDF,
        Txt,
        Images,
        Epub,
        Others
    }
}
